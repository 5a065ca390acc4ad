/*
 * A plain Dialog with the loading layout that back presses and outside taps cannot cancel, so only
 * dismiss() called in code closes it.
 */
package app.wallpaper.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ralderen.wallpaper.R;

/**
 * Progress dialog shown while a load runs; the load's result dismisses it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
    }
}
