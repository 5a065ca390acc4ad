/*
 * Click handler for the rate choice. It notifies the callback, opens a store page, and then sets
 * the same rta_opt_out flag that OptOutListener writes.
 */
package app.rate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

public final class RateAppListener implements DialogInterface.OnClickListener {
    public final Context context;

    public RateAppListener(Context mContext) {
        this.context = mContext;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (RatePrompt.callback != null) {
            RatePrompt.callback.onRate();
        }

        // By default the market link points at the app's own package name. A non-empty
        // RatePrompt.Config.url replaces it entirely.
        String link = "market://details?id=" + context.getPackageName();

        if (!TextUtils.isEmpty(RatePrompt.Config.url))
            link = RatePrompt.Config.url;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }

        SharedPreferences.Editor editor = context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean("rta_opt_out", true);
        editor.apply();
    }
}
