package i.h.a.d.callbacks;

import android.app.Activity;
import android.os.RemoteException;
import android.widget.Toast;

import com.ralderen.wallpaper.ui.activity.WallpaperPreviewActivity;
import com.wallpaper.app.view.dialog.LoadingDialog;

import i.f.b.a.a.g0.b;
import i.f.b.a.a.g0.c;
import i.f.b.a.a.m_2;
import i.f.b.a.a.p;
import i.f.b.a.b.l.d;
import i.f.b.a.e.a.fk;
import i.f.b.a.e.a.ok;

/**
 * Shows a rewarded ad before downloading. The loaded object must be the ok type, or the casts
 * throw ClassCastException.
 */
public class PreviewAdLoadCallback extends c {

    public final WallpaperPreviewActivity activity;

    public final LoadingDialog dialog;
    public final boolean shouldSave;

    public PreviewAdLoadCallback(WallpaperPreviewActivity activity, LoadingDialog dialog, boolean shouldSave) {
        super();
        this.activity = activity;
        this.dialog = dialog;
        this.shouldSave = shouldSave;
    }

    @Override
    public void a(m_2 error) {
        Toast.makeText(activity.activity, "Try Again Later", Toast.LENGTH_SHORT).show();
        if (dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public void a(Object object) {
        b rewardedAd = (b) object;
        if (dialog.isShowing()) dialog.dismiss();
        PreviewAdListener listener = new PreviewAdListener(this);
        ok ad = (ok) rewardedAd;
        // Both listeners are attached before the show call, so they are in place for every event
        // the ad raises.
        ad.c.b = listener;
        Activity showActivity = activity.activity;
        // Earning the reward marks the preview as started so the dismiss listener can download
        p rewardListener = rewardItem -> activity.started = true;
        ad.c.c = rewardListener;
        // A null activity is only logged. The show still goes ahead.
        if (showActivity == null) {
            d.h("The activity for show is null, will proceed with show using the context provided when loading the ad.");
        }
        try {
            fk delegate = ad.a;
            // With no delegate, nothing is shown. The dialog has already closed, so the user gets
            // no further feedback.
            if (delegate != null) {
                delegate.a(ad.c);
                ad.a.b(new i.f.b.a.c.b(showActivity));
            }
        } catch (RemoteException e) {
            d.d("#007 Could not call remote method.", e);
        }
    }
}
