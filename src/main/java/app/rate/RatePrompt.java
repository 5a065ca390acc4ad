/*
 * Keeps the rate dialog's shared state in static fields and writes its counters to the private
 * "RateThisApp" preferences. RateHelper stores each dialog it shows in dialogRef. The static
 * fields last as long as the process does. resetCounters and storeRemindTime each write only their
 * own keys and apply them asynchronously, so the other keys, such as rta_opt_out, keep their
 * values.
 */
package app.rate;

import android.app.Dialog;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * State shared by the rate dialog's listeners. Its counters live in the "RateThisApp" preferences,
 * beside the rta_opt_out flag that the listeners write.
 */
public final class RatePrompt {
    public static Callback callback;
    /**
     * Starts as an empty reference, so get() returns null before any dialog is shown. Because the
     * reference is weak, it does not keep a closed dialog in memory.
     */
    public static WeakReference<Dialog> dialogRef = new WeakReference<>(null);

    public interface Callback {
        void onRate();

        void onLater();

        void onOptOut();
    }

    /**
     * An empty url keeps the market link.
     */
    public static final class Config {
        public static String url;
    }

    /**
     * Restarts the count from now, as if the app had just been installed.
     */
    public static void resetCounters(Context context) {
        context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit()
                .putLong("rta_install_date", System.currentTimeMillis())
                .putInt("rta_launch_times", 0)
                .apply();
    }

    public static void storeRemindTime(Context context) {
        // Stamps only the ask-later time. The install date and launch count that resetCounters
        // writes are left untouched.
        context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit()
                .putLong("rta_ask_later_date", System.currentTimeMillis())
                .apply();
    }
}
