/*
 * On a(), starts an interstitial load for LauncherActivity and posts the activity's skipRunnable
 * to its handler to run 3800 milliseconds later; the two-argument a has an empty body.
 */
package i.h.a.d.callbacks;

import android.content.Context;

import com.ralderen.wallpaper.ui.activity.LauncherActivity;
import app.ads.InterstitialAdManager;
import i.i.a.a.a;

import java.util.ArrayList;

public class SplashDelayTask extends a {

    public final LauncherActivity activity;

    public SplashDelayTask(LauncherActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(Context context, ArrayList<String> arrayList) {

    }

    @Override
    public void a() {
        InterstitialAdManager.getInstance().loadAd(activity.activity);
        // postDelayed returns at once, so a() finishes without waiting out the 3800 millisecond
        // delay.
        activity.handler.postDelayed(activity.skipRunnable, 3800);
    }

}
