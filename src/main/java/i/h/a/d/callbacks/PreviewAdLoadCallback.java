/*
 * Handles a rewarded ad load for WallpaperPreviewActivity. On failure it shows a toast and closes
 * the loading dialog. On success it closes the dialog, attaches a PreviewAdListener and shows the
 * ad. Earning the reward sets activity.started, and the listener checks that flag on dismissal
 * before calling downloadWallpaper with shouldSave.
 */
package i.h.a.d.callbacks;

import android.app.Activity;
import android.widget.Toast;

import com.ralderen.wallpaper.ui.activity.WallpaperPreviewActivity;
import app.wallpaper.core.widget.dialog.LoadingDialog;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import i.f.b.a.b.l.d;

/**
 * Shows a rewarded ad before downloading.
 */
public class PreviewAdLoadCallback extends RewardedAdLoadCallback {

    public final WallpaperPreviewActivity activity;

    public final LoadingDialog dialog;
    /**
     * Not used in this class except to be read by PreviewAdListener when the ad closes and passed
     * on to downloadWallpaper.
     */
    public final boolean shouldSave;

    public PreviewAdLoadCallback(WallpaperPreviewActivity activity, LoadingDialog dialog, boolean shouldSave) {
        super();
        this.activity = activity;
        this.dialog = dialog;
        this.shouldSave = shouldSave;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Toast.makeText(activity.activity, "Try Again Later", Toast.LENGTH_SHORT).show();
        // The isShowing check avoids calling dismiss on a dialog that is already closed.
        if (dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        if (dialog.isShowing()) dialog.dismiss();
        PreviewAdListener listener = new PreviewAdListener(this);
        // The content callback is set before show so that the dismissal reaches the listener.
        rewardedAd.setFullScreenContentCallback(listener);
        Activity showActivity = activity.activity;
        // Earning the reward marks the preview as started so the dismiss listener can download
        OnUserEarnedRewardListener rewardListener = rewardItem -> activity.started = true;
        // When activity.activity is null, d.h is called with a message and show still runs with
        // the null activity.
        if (showActivity == null) {
            d.h("The activity for show is null, will proceed with show using the context provided when loading the ad.");
        }
        rewardedAd.show(showActivity, rewardListener);
    }
}
