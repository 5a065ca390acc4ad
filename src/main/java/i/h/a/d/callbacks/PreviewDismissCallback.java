/*
 * Completes a download step for WallpaperPreviewActivity through the two b methods. The
 * no-argument a() closes the dialog, refreshes the download text and, when shouldSave is set,
 * shares the saved PNG. a(a error) only closes the dialog.
 */
package i.h.a.d.callbacks;

import android.app.Dialog;

import com.ralderen.wallpaper.ui.activity.WallpaperPreviewActivity;

import i.d.a;
import i.d.b;
import app.wallpaper.core.DownloadFolder;

import java.io.FileNotFoundException;

public class PreviewDismissCallback implements b {

    public final WallpaperPreviewActivity activity;
    public final Dialog dialog;
    public final boolean shouldSave;

    public PreviewDismissCallback(WallpaperPreviewActivity activity, Dialog dialog, boolean shouldSave) {
        this.activity = activity;
        this.dialog = dialog;
        this.shouldSave = shouldSave;
    }

    @Override
    public void a() {
        if (dialog.isShowing()) dialog.dismiss();
        // Runs whether or not shouldSave is set, so the text updates even when nothing is shared.
        WallpaperPreviewActivity.refreshDownloadText(activity);
        if (shouldSave) {
            try {
                // Looks up the wallpaper id plus .png in DownloadFolder, so id 42 gives 42.png; a
                // FileNotFoundException is printed and nothing is shared.
                activity.shareWallpaper(DownloadFolder.file(activity.activity, activity.wallpaper.id + ".png").getAbsolutePath());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void a(a error) {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
