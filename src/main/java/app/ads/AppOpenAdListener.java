package app.ads;

import com.ralderen.wallpaper.utilities.AppOpenFactory;

import i.f.b.a.a.a;
import i.f.b.a.a.l_2;

/**
 * Keeps the factory's ad fields in step with the ad's callbacks.
 */
public class AppOpenAdListener extends l_2 {
    public final AppOpenFactory factory;

    @Override
    public void a() {
        this.factory.appOpenAd = null;
        this.factory.isShowingAd = false;
        this.factory.loadAd();
    }

    @Override
    public void a(a adError) {
    }

    @Override
    public void b() {
        this.factory.isShowingAd = true;
    }

    public AppOpenAdListener(AppOpenFactory factory) {
        this.factory = factory;
    }

}
