package i.h.a.d.callbacks;

import i.f.b.a.a.l_2;

public class PreviewAdListener extends l_2 {

    public final PreviewAdLoadCallback owner;

    public PreviewAdListener(PreviewAdLoadCallback owner) {
        super();
        this.owner = owner;
    }

    /**
     * Downloads only if the reward listener has set started. Closing the ad without earning the
     * reward does nothing.
     */
    @Override
    public void a() {
        if (owner.activity.started) owner.activity.downloadWallpaper(owner.shouldSave);
    }
}
