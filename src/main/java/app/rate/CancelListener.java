/*
 * Treats a cancelled rating dialog the same as choosing later: it notifies RatePrompt's callback
 * if one is set, then resets the counters and stores a remind time through RatePrompt.
 */
package app.rate;

import android.content.Context;
import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final Context context;

    public CancelListener(Context mContext) {
        this.context = mContext;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        if (RatePrompt.callback != null) {
            RatePrompt.callback.onLater();
        }

        RatePrompt.resetCounters(context);
        RatePrompt.storeRemindTime(context);
    }
}
