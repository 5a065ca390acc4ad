/*
 * Applies a page from WallpaperApi to ColorCategoryActivity. A non-empty page stores the reported
 * count, advances page, appends to the shared list and refreshes the adapter, and the refresh
 * indicator is stopped after success and after errors alike.
 */
package i.h.a.d.callbacks;

import android.widget.Toast;

import com.ralderen.wallpaper.ui.activity.ColorCategoryActivity;
import app.model.Wallpaper;
import i.h.a.c.network.WallpaperApi;

import java.util.List;

public class ColorCategoryCallback implements WallpaperApi.PagedCallback<Wallpaper> {

    public final ColorCategoryActivity activity;

    public ColorCategoryCallback(ColorCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<Wallpaper> wallpapers, int newCursor) {
        // An empty page leaves cursor, page and the list unchanged; page is not advanced.
        if (!wallpapers.isEmpty()) {
            // newCursor receives the ad-spacing count WallpaperApi reports after the last
            // wallpaper.
            activity.cursor = newCursor;
            activity.page++;
            activity.wallpapers.addAll(wallpapers);
            activity.wallpaperAdapter.notifyDataSetChanged();
        }

        activity.refresher.setRefreshing(false);
    }

    @Override
    public void onError(Exception exception) {
        activity.refresher.setRefreshing(false);
        // The toast is the only feedback; the error itself is not shown or logged.
        Toast.makeText(activity.activity, "Retry", Toast.LENGTH_SHORT).show();
    }
}
