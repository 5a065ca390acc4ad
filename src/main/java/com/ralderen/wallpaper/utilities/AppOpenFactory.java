package com.ralderen.wallpaper.utilities;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;

import com.ralderen.wallpaper.R;
import com.ralderen.wallpaper.base.BaseApplication;

import h.o.i_2;
import h.o.r;
import h.o.s;

import i.d.f;
import i.f.b.a.a.m_2;
import i.f.b.a.a.v.a;
import i.f.b.a.b.l.d;
import i.f.b.a.e.a.au2;
import i.f.b.a.e.a.bu2;
import i.f.b.a.e.a.fo2;
import i.f.b.a.e.a.go2;
import i.f.b.a.e.a.iu2;
import i.f.b.a.e.a.l1;
import i.f.b.a.e.a.m1;
import i.f.b.a.e.a.pd;
import i.f.b.a.e.a.qu2;
import i.f.b.a.e.a.t;
import i.f.b.a.e.a.xu2;
import i.f.b.a.e.a.zu2;
import app.ads.AppOpenAdListener;

/**
 * Registers itself for activity callbacks on construction, so currentActivity is kept up to date
 * before onStart tries to show an ad.
 */
public class AppOpenFactory implements i_2, Application.ActivityLifecycleCallbacks {
    public a appOpenAd;
    public boolean isShowingAd = false;
    public Activity currentActivity;
    public final BaseApplication application;
    public AppOpenFactory(BaseApplication application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        s.j.a().a(this);
    }
    public void loadAd() {
        // At most one loaded ad is held; a new load is skipped while one is still stored.
        if (appOpenAd != null) {
            return;
        }
        a.a_2 loadCallback = new a.a_2() {
            @Override
            public void a(Object ad) {
                appOpenAd = (a) ad;
            }

            @Override
            public void a(m_2 loadAdError) {
            }
        };
        l1 builder = new l1();
        builder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        m1 request = new m1(builder);
        Application context = application;
        String adUnitId = context.getResources().getString(R.string.adMobAppOpen);
        // Both values must be non-null before the loader is built.
        f.a(context, "Context cannot be null.");
        f.a(adUnitId, "adUnitId cannot be null.");
        pd adapterCreator = new pd();
        au2 requestConverter = au2.a;
        try {
            // keeps the RemoteException catch valid for calls without declared exceptions
            if (false) {
                throw (RemoteException) null;
            }
            bu2 adSize = bu2.b();
            xu2 adClient = zu2.j.b;
            t adLoader = (t) new qu2(adClient, context, adSize, adUnitId, adapterCreator).a(context, false);
            iu2 orientation = new iu2(1);
            // With a null loader no request is sent, and nothing retries until the next onStart.
            if (adLoader != null) {
                adLoader.a(orientation);
                adLoader.a(new fo2(loadCallback, adUnitId));
                adLoader.a(requestConverter.a(context, request));
            }
        } catch (RemoteException e) {
            d.d("#007 Could not call remote method.", e);
        }
    }

    @r(h.o.f.a.ON_START)
    public void onStart() {
        // Shows only when no ad is on screen and one is loaded; otherwise this start only loads,
        // so the first start after launch never shows an ad.
        if (!isShowingAd && appOpenAd != null) {
            ((go2) appOpenAd).b.b = new AppOpenAdListener(this);
            go2 ad = (go2) appOpenAd;
            try {
                // keeps the RemoteException catch valid for calls without declared exceptions
                if (false) {
                    throw (RemoteException) null;
                }
                ad.a.a(new i.f.b.a.c.b(currentActivity), ad.b);
            } catch (RemoteException e) {
                d.d("#007 Could not call remote method.", e);
            }
        } else {
            loadAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Start and resume both record the activity, so the latest visible one is used to show the
        // ad.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, even one that is not current, so an
        // activity is never held past destruction.
        currentActivity = null;
    }
}
