/*
 * Static helpers that write warnings to the Android log under the "Ads" tag. b, c and d each log a
 * message with its throwable in the same way; h logs a message on its own.
 */
package i.f.b.a.b.l;

import android.util.Log;

/**
 * The log lines of the ad code.
 */
public class d {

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
