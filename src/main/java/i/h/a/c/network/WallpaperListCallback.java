/*
 * Handles the getCategories response for WallpaperApi. A 2xx body longer than ten characters is
 * parsed as a JSON array of Category objects, shuffled and passed to onSuccess. Parse errors,
 * error statuses and transport failures go to onError.
 */
package i.h.a.c.network;

import app.model.Category;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Parses a JSON array of categories, shuffles it and reports it to the wrapped callback.
 */
public class WallpaperListCallback implements Callback<String> {

    public final WallpaperApi.WallpaperCallback<Category> callback;

    public WallpaperListCallback(WallpaperApi wallpaperApi, WallpaperApi.WallpaperCallback<Category> wallpaperCallback) {
        this.callback = wallpaperCallback;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            ArrayList<Category> categories = new ArrayList<>();
            // Short bodies, including an empty array such as [], are skipped, and no callback
            // method runs.
            if (response.body() != null && response.body().length() > 10) {
                try {
                    JSONArray array = new JSONArray(response.body());
                    // Entries are parsed in array order before shuffling, so one bad entry fails
                    // the whole list.
                    for (int i = 0; i < array.length(); i++) categories.add(Category.fromJson(array.getJSONObject(i)));
                    Collections.shuffle(categories);
                    this.callback.onSuccess(categories);
                } catch (JSONException e) {
                    this.callback.onError(e);
                }
            }
        } else this.callback.onError(new NullPointerException("Response Null Found :("));
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Only the failure's message is kept, wrapped in a NullPointerException.
        this.callback.onError(new NullPointerException(t.getMessage()));
    }
}
