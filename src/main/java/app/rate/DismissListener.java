/*
 * On any dismissal, clears RatePrompt's dialog reference so the dialog is no longer held.
 */
package app.rate;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        RatePrompt.dialogRef.clear();
    }
}
