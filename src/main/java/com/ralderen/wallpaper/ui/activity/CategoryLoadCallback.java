/*
 * Receives the result of a category request made by ImageWallpaperActivity and writes it into that
 * activity's public fields. A successful result replaces the category list, closes the loading
 * dialog and then starts the wallpaper load, so wallpapers are fetched only after categories
 * arrive. A failure shows a toast and closes the dialog, and no wallpaper load follows.
 */
package com.ralderen.wallpaper.ui.activity;

import android.widget.Toast;

import app.network.ApiClient;
import app.model.Category;
import i.h.a.c.network.WallpaperApi;
import app.wallpaper.core.widget.dialog.NoInternetDialog;

import java.util.List;

public class CategoryLoadCallback implements WallpaperApi.WallpaperCallback<Category> {
    private final ImageWallpaperActivity activity;

    @Override
    public void onError(Exception exc) {
        Toast.makeText(this.activity.activity, "Retry", Toast.LENGTH_SHORT).show();
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(List<Category> categories) {
        // Clearing before addAll makes a repeat load replace the list instead of appending
        // duplicates; the category adapter was given this same list, so it must be changed in
        // place.
        this.activity.categories.clear();
        this.activity.categories.addAll(categories);
        this.activity.categoryAdapter.notifyDataSetChanged();
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        if (ApiClient.isNetworkAvailable(this.activity.activity)) {
            ImageWallpaperActivity.reloadWallpapers(this.activity);
        } else {
            new NoInternetDialog(this.activity.activity, () -> ImageWallpaperActivity.reloadWallpapers(activity)).show();
        }
    }

    public CategoryLoadCallback(ImageWallpaperActivity activity) {
        this.activity = activity;
    }
}
