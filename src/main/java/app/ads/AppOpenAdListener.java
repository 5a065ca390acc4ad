/*
 * Full-screen callback for an app open ad that keeps the shared AppOpenFactory in step: it sets
 * isShowingAd when the ad appears and, on dismissal, drops the used ad, clears the flag and starts
 * loading the next one.
 */
package app.ads;

import com.ralderen.wallpaper.utilities.AppOpenFactory;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenAdListener extends FullScreenContentCallback {
    public final AppOpenFactory factory;

    @Override
    public void onAdDismissedFullScreenContent() {
        this.factory.appOpenAd = null;
        this.factory.isShowingAd = false;
        this.factory.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        this.factory.isShowingAd = true;
    }

    public AppOpenAdListener(AppOpenFactory factory) {
        this.factory = factory;
    }

}
