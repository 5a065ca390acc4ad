// Stand-in for the Mobile Ads SDK's FullScreenContentCallback: the events of a shown full-screen ad.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public abstract class FullScreenContentCallback {
    /**
     * Stand-in only: what every show does. Posts shown, then the ad's own step if any, then
     * dismissed, reading the callback as each runs, so a callback set right after show() still
     * hears both.
     */
    public static void postShow(Supplier<FullScreenContentCallback> callback, Runnable duringShow) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (callback.get() != null) {
                callback.get().onAdShowedFullScreenContent();
            }
        });
        if (duringShow != null) {
            main.post(duringShow);
        }
        main.post(() -> {
            if (callback.get() != null) {
                callback.get().onAdDismissedFullScreenContent();
            }
        });
    }

    public void onAdDismissedFullScreenContent() {
    }

    /**
     * postShow never calls this, so no show fails here; the SDK calls it when an ad cannot be
     * shown.
     */
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
