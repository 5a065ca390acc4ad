/*
 * Copies the content behind a Uri, read through the activity's content resolver, into bg.png in
 * internal files storage, overwriting any earlier copy. It then sets the BackgroundNew preference.
 * The flag is set only after both streams have closed without an exception, so a failed copy
 * leaves the flag as it was.
 */
package app.wallpaper.core.ads;

import android.app.Activity;
import android.net.Uri;

import app.ads.PreferencesManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stores a picked image as bg.png in the app's files folder, where the live wallpaper reads it.
 */
public class ImageSaver {

    /**
     * Raises the wallpaper's one-shot "BackgroundNew" flag once the file is written, so a
     * replaced image is reloaded.
     */
    public void save(Uri uri, Activity activity) throws IOException {
        InputStream input = activity.getContentResolver().openInputStream(uri);
        if (input == null) {
            throw new IOException("Cannot read " + uri);
        }
        try (InputStream in = input;
             OutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "bg.png"))) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks, so memory use stays the same whatever the image size. The
            // loop ends when read returns -1 at the end of the stream.
            for (int count; (count = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, count);
            }
        }
        PreferencesManager.getInstance().init(activity).setBoolean("BackgroundNew", true);
    }
}
