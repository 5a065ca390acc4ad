package i.h.a.c.network;

import com.ralderen.wallpaper.ui.activity.ImageWallpaperActivity;
import app.model.Category;

import java.util.ArrayList;
import java.util.Collections;

import m.c0;
import m.d;
import m.f;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Parses a JSON array of categories, shuffles it and reports it. The wrapped callback must be an
 * ImageWallpaperActivity.CategoryLoadCallback, or the cast throws ClassCastException.
 */
public class WallpaperListCallback implements f<String> {

    public final WallpaperApi.WallpaperCallback a;

    public WallpaperListCallback(WallpaperApi wallpaperApi, WallpaperApi.WallpaperCallback wallpaperCallback) {
        this.a = wallpaperCallback;
    }

    @Override
    public void a(d<String> call, c0<String> response) {
        if (response.a()) {
            ArrayList<Category> categories = new ArrayList<>();
            // A body of ten characters or fewer ends without any report. One malformed element
            // fails the whole list.
            if (response.b != null && response.b.length() > 10) {
                try {
                    JSONArray array = new JSONArray(response.b);
                    for (int i = 0; i < array.length(); i++) categories.add(Category.fromJson(array.getJSONObject(i)));
                    Collections.shuffle(categories);
                    ((ImageWallpaperActivity.CategoryLoadCallback) this.a).onSuccess(categories);
                } catch (JSONException e) {
                    ((ImageWallpaperActivity.CategoryLoadCallback) this.a).onError(e);
                }
            }
        } else ((ImageWallpaperActivity.CategoryLoadCallback) this.a).onError(new NullPointerException("Response Null Found :("));
    }

    @Override
    public void a(d<String> call, Throwable t) {
    }
}
