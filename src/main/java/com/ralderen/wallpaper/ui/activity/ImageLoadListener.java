package com.ralderen.wallpaper.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import i.c.a.o.a;
import i.c.a.o.n.r;
import i.c.a.s.e;
import i.c.a.s.j.h_2;

/**
 * Hides the preview's progress bar when the load ends, whatever the outcome. A failure also shows
 * a toast.
 */
public class ImageLoadListener implements e {
    public final DownloadedPreviewActivity preview;

    public ImageLoadListener(DownloadedPreviewActivity preview) {
        this.preview = preview;
    }

    @Override
    public boolean a(Object resource, Object model, h_2 target, a dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        preview.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean a(r exception, Object model, h_2 target, boolean isFirstResource) {
        Toast.makeText(preview.activity, "Something went wrong", Toast.LENGTH_SHORT).show();
        preview.progressBar.setVisibility(View.GONE);
        return false;
    }
}
