/*
 * Click handler that records a permanent opt-out from the rating prompt after notifying
 * RatePrompt's callback, if one is set.
 */
package app.rate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class OptOutListener implements DialogInterface.OnClickListener {
    public final Context context;

    public OptOutListener(Context mContext) {
        this.context = mContext;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (RatePrompt.callback != null) {
            RatePrompt.callback.onOptOut();
        }

        // Writes rta_opt_out to the RateThisApp preferences, the same flag RateAppListener sets.
        // apply saves it asynchronously.
        SharedPreferences.Editor editor = context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean("rta_opt_out", true);
        editor.apply();
    }
}
