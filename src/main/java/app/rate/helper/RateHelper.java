/*
 * Builds and shows the rate dialog with one listener object for each button, plus cancel and
 * dismiss listeners. Every listener gets the activity except the dismiss listener. The built
 * dialog is published in RatePrompt.dialogRef and then shown, so anything that reads that
 * reference while the dialog is up finds this dialog.
 */
package app.rate.helper;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.rate.CancelListener;
import app.rate.DismissListener;
import app.rate.OptOutListener;
import app.rate.RateAppListener;
import app.rate.RatePrompt;
import app.rate.ReminderListener;

import java.lang.ref.WeakReference;

public final class RateHelper {

    /**
     * Shows the rate dialog: rate, later or never. Cancelling counts as later.
     */
    public static void rateApp(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate", new RateAppListener(activity))
                .setNeutralButton("Later", new ReminderListener(activity))
                .setNegativeButton("Never", new OptOutListener(activity))
                .setOnCancelListener(new CancelListener(activity))
                .setOnDismissListener(new DismissListener())
                .create();
        // Replaces any earlier dialog's reference, so only the latest dialog can be reached this
        // way.
        RatePrompt.dialogRef = new WeakReference<>(dialog);
        dialog.show();
    }
}
