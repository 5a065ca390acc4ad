/*
 * A dialog that the user cannot cancel. Its retry button checks ApiClient.isNetworkAvailable, and
 * only a true result closes it and runs the action it was given.
 */
package app.wallpaper.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ralderen.wallpaper.R;

import app.network.ApiClient;

/**
 * Tells that there is no connection. Retry closes it and runs the action only once the network is
 * back; until then the dialog stays.
 */
public class NoInternetDialog extends Dialog {

    public NoInternetDialog(Context context, Runnable action) {
        super(context);
        setContentView(R.layout.dialog_no_internet);
        setCancelable(false);
        findViewById(R.id.viewRetryButton).setOnClickListener(view -> {
            // While offline a tap does nothing and the dialog stays, so the user can press again.
            // dismiss comes before run, so the dialog is already closed if the action throws.
            if (ApiClient.isNetworkAvailable(context)) {
                dismiss();
                action.run();
            }
        });
    }
}
