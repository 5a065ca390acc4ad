/*
 * Calls downloadWallpaper with the owner's shouldSave when the rewarded ad is dismissed, but only
 * if activity.started is already true, a flag the reward listener in PreviewAdLoadCallback sets.
 */
package i.h.a.d.callbacks;

import com.google.android.gms.ads.FullScreenContentCallback;

public class PreviewAdListener extends FullScreenContentCallback {

    public final PreviewAdLoadCallback owner;

    public PreviewAdListener(PreviewAdLoadCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        if (owner.activity.started) owner.activity.downloadWallpaper(owner.shouldSave);
    }
}
