/*
 * Glide callback for DownloadedPreviewActivity's preview load that hides the progress bar whether
 * the bitmap arrives or fails, adding a toast on failure. Both methods return false, so Glide
 * still goes on to place the bitmap, or handle the error, on the target itself.
 */
package com.ralderen.wallpaper.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener<Bitmap> {
    /**
     * Read for its public progressBar and activity fields, so the listener must be built after
     * onCreate has set them.
     */
    public final DownloadedPreviewActivity preview;

    public ImageLoadListener(DownloadedPreviewActivity preview) {
        this.preview = preview;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        preview.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource) {
        Toast.makeText(preview.activity, "Something went wrong", Toast.LENGTH_SHORT).show();
        preview.progressBar.setVisibility(View.GONE);
        return false;
    }
}
