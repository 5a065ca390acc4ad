/*
 * Click handler for the later choice: it notifies RatePrompt's callback if one is set, then resets
 * the counters and stores the remind time, exactly as CancelListener does on cancel.
 */
package app.rate;

import android.content.Context;
import android.content.DialogInterface;

public final class ReminderListener implements DialogInterface.OnClickListener {
    public final Context context;

    public ReminderListener(Context mContext) {
        this.context = mContext;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (RatePrompt.callback != null) {
            RatePrompt.callback.onLater();
        }

        RatePrompt.resetCounters(context);
        RatePrompt.storeRemindTime(context);
    }
}
