/*
 * Resolves the app's own external downloads folder, creating it when it is missing, and builds
 * file paths inside it. Both methods throw FileNotFoundException instead of returning null, so
 * callers handle one failure path.
 */
package app.wallpaper.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The app's downloads folder, where wallpapers and the shared image are stored.
 */
public class DownloadFolder {

    /**
     * The folder is made on first use; without external storage it can't be had.
     */
    public static File get(Context context) throws FileNotFoundException {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // mkdirs runs only when the folder is not already a directory. If mkdirs fails, or
        // external storage gives no folder, the exception below is thrown.
        if (folder == null || !(folder.isDirectory() || folder.mkdirs())) {
            throw new FileNotFoundException("Downloads folder not available");
        }
        return folder;
    }

    public static File file(Context context, String name) throws FileNotFoundException {
        return new File(get(context), name);
    }
}
