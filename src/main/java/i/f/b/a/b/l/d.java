package i.f.b.a.b.l;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The app's downloads folder and the files in it, and the log lines of the ad code.
 */
public class d {

    /**
     * The folder is made on first use; without external storage it can't be had.
     */
    public static File a(Context context) throws FileNotFoundException {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (folder == null || !(folder.isDirectory() || folder.mkdirs())) {
            throw new FileNotFoundException("Downloads folder not available");
        }
        return folder;
    }

    public static File a(Context context, String name) throws FileNotFoundException {
        return new File(a(context), name);
    }

    public static File b(Context context, String name) throws FileNotFoundException {
        return a(context, name);
    }

    public static void b(String message, Throwable t) {
        Log.w("Ads", message, t);
    }

    public static void c(String message, Throwable t) {
        Log.w("Ads", message, t);
    }

    public static void d(String message, Throwable t) {
        Log.w("Ads", message, t);
    }

    public static void h(String message) {
        Log.w("Ads", message);
    }
}
