/*
 * Applies a loaded page to WallpaperCategoryActivity. A non-empty list stores the reported offset,
 * advances page, appends to wallpapers and notifies wallpaperAdapter, and refreshLayout stops
 * refreshing on success and on error.
 */
package i.h.a.d.callbacks;

import android.widget.Toast;

import com.ralderen.wallpaper.ui.activity.WallpaperCategoryActivity;
import app.model.Wallpaper;
import i.h.a.c.network.WallpaperApi;

import java.util.List;

public class WallpaperCategoryCallback implements WallpaperApi.PagedCallback<Wallpaper> {

    public final WallpaperCategoryActivity activity;

    public WallpaperCategoryCallback(WallpaperCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<Wallpaper> list, int offset) {
        // With an empty list, offset, page and the list keep their old values.
        if (!list.isEmpty()) {
            // offset is WallpaperApi's ad-spacing count after the last wallpaper.
            activity.offset = offset;
            activity.page++;
            activity.wallpapers.addAll(list);
            activity.wallpaperAdapter.notifyDataSetChanged();
        }

        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(Exception exception) {
        // The exception is discarded; the user sees only a short Retry toast.
        Toast.makeText(activity.activity, "Retry", Toast.LENGTH_SHORT).show();
        activity.refreshLayout.setRefreshing(false);
    }
}
