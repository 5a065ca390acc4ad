/*
 * Caches a loaded app-open ad and tries to show it each time the app process comes to the
 * foreground. The constructor registers the object twice: as activity callbacks, which track the
 * activity that most recently started or resumed, and as a process lifecycle observer, whose
 * ON_START event drives onStart. onStart shows the cached ad in the tracked activity unless one is
 * already showing, and attaches an AppOpenAdListener built from this object. Otherwise it calls
 * loadAd. loadAd does nothing while an ad is cached and stores whatever ad the load callback
 * delivers. A failed load leaves the field unchanged, so the next foreground start asks again.
 */
package com.ralderen.wallpaper.utilities;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;

import com.ralderen.wallpaper.R;
import com.ralderen.wallpaper.base.BaseApplication;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import i.f.b.a.b.l.d;
import app.ads.AppOpenAdListener;

public class AppOpenFactory implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * A non-null value makes loadAd skip its request and lets onStart try to show the ad.
     */
    public AppOpenAd appOpenAd;
    /**
     * onStart reads this; while it is true a foreground start requests a load instead of showing a
     * second ad.
     */
    public boolean isShowingAd = false;
    /**
     * The activity the ad is shown in, set on start and resume and cleared on destroy.
     */
    public Activity currentActivity;
    public final BaseApplication application;
    public AppOpenFactory(BaseApplication application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        // The process ON_START fires when the first activity starts after the whole app was in the
        // background, not on every switch between activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }
    public void loadAd() {
        if (appOpenAd != null) {
            return;
        }
        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        };
        AdRequest request = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        // The ad unit ID is read from the adMobAppOpen string resource.
        String adUnitId = application.getResources().getString(R.string.adMobAppOpen);
        try {
            // keeps the RemoteException catch valid for calls without declared exceptions
            if (false) {
                throw (RemoteException) null;
            }
            // Both values must be non-null; the load throws otherwise.
            AppOpenAd.load(application, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        } catch (RemoteException e) {
            d.d("#007 Could not call remote method.", e);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!isShowingAd && appOpenAd != null) {
            // The listener is set before show so that the ad's full-screen events reach this
            // object from the first one on.
            appOpenAd.setFullScreenContentCallback(new AppOpenAdListener(this));
            try {
                // keeps the RemoteException catch valid for calls without declared exceptions
                if (false) {
                    throw (RemoteException) null;
                }
                appOpenAd.show(currentActivity);
            } catch (RemoteException e) {
                d.d("#007 Could not call remote method.", e);
            }
        } else {
            // This runs when an ad is showing or none is cached; if an ad is showing and still
            // cached, loadAd returns at once.
            loadAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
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
        // Any destroyed activity clears the reference, so it stays null until another activity
        // starts or resumes.
        currentActivity = null;
    }
}
