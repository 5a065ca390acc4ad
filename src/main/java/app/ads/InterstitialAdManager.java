/*
 * Loads and shows an AdMob interstitial through one process-wide instance, tracking the load in
 * adState so the show methods know whether an ad is ready. loadAd marks LOADING, and the load
 * callback moves the state to LOADED, keeping the ad, or to FAILED. Each show method hands control
 * to the listener either right away, when nothing is shown, or from the full-screen callback once
 * the ad is dismissed or fails to show; that callback also resets clickCount and starts the next
 * load. clickCount is shared by both show methods and paces showAdWithFrequency.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.ralderen.wallpaper.R;
import com.ralderen.wallpaper.base.BaseApplication;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdManager {
    /**
     * Created on the first getInstance call.
     */
    public static InterstitialAdManager instance;
    public InterstitialAd interstitialAd = null;
    /**
     * NULL until the first loadAd; in the NULL and LOADING states the show methods skip the ad and
     * call the listener at once.
     */
    public AdState adState = AdState.NULL;
    /**
     * Counts showAdWithFrequency calls since the last dismissal or failure to show; showAd only
     * ever resets it.
     */
    public int clickCount = 0;

    public enum AdState {
        NULL, LOADED, FAILED, LOADING
    }

    public static InterstitialAdManager getInstance() {
        // The null check and the creation both sit under the class lock, so two threads can't each
        // create an instance.
        synchronized (InterstitialAdManager.class) {
            if (instance == null) {
                instance = new InterstitialAdManager();
            }
        }
        return instance;
    }

    public void loadAd(Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Set before the request, so a show call made during the load takes the not-ready branch
        // instead of showing an older ad still held in interstitialAd.
        adState = AdState.LOADING;
        // The Mobile Ads SDK is initialized with this context on every load, before the request is
        // sent.
        MobileAds.initialize(context);
        InterstitialAd.load(
                context,
                context.getResources().getString(R.string.adMobInterstitial),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load can leave an older interstitialAd in place, but the FAILED
                        // state keeps it from being shown; the next show call retries the load.
                        adState = AdState.FAILED;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd result) {
                        interstitialAd = result;
                        adState = AdState.LOADED;
                    }
                }
        );
    }

    /**
     * Shows the ad whenever one is loaded, with no frequency check.
     */
    public void showAd(Activity _activity, AdDismissListener listener) {
        try {
            if (interstitialAd != null && adState == AdState.LOADED) {
                interstitialAd.show(_activity);

                // Attached right after show. On dismissal or failure it hands control back, resets
                // the count and loads a fresh ad, which puts adState at LOADING until that load
                // ends, so show calls made in between skip the ad.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        if (listener != null) {
                            listener.onDismiss();
                        }
                        clickCount = 0;
                        loadAd(_activity);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        if (listener != null) {
                            listener.onDismiss();
                        }
                        clickCount = 0;
                        loadAd(_activity);
                    }

                });
            } else if (adState == AdState.FAILED) {
                // The failed load is retried, and the caller continues without waiting for the
                // result.
                loadAd(_activity);
                if (listener != null) {
                    listener.onDismiss();
                }
            } else {
                // LOADING or NULL: nothing is shown and no load starts here, so in the NULL state
                // loadAd must have been called beforehand.
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        } catch (Exception ex) {
            // Any exception, for example one thrown by show, reloads the ad and lets the caller
            // continue.
            loadAd(_activity);
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    /**
     * Shows the ad on the first call with a loaded ad once clickCount reaches maxRetries. For
     * example, with maxRetries 3 the third call shows it. The count resets only in the ad callbacks.
     */
    public void showAdWithFrequency(Activity _activity, AdDismissListener listener) {
        try {
            // The count goes up before the ready check, so calls made while no ad is loaded still
            // count. With maxRetries 3, if the third call finds the ad still LOADING, the fourth
            // call (count 4) shows it once it has loaded.
            clickCount = clickCount + 1;
            if (interstitialAd != null && adState == AdState.LOADED) {
                // maxRetries is read from the application instance on each call, so a change takes
                // effect on the next call.
                if (clickCount >= BaseApplication.instance.maxRetries) {
                    interstitialAd.show(_activity);

                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            if (listener != null) {
                                listener.onDismiss();
                            }
                            clickCount = 0;
                            loadAd(_activity);

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            if (listener != null) {
                                listener.onDismiss();
                            }
                            clickCount = 0;
                            loadAd(_activity);
                        }

                    });
                } else {
                    // The ad is ready but the count is below the threshold, so the caller
                    // continues without an ad.
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            } else if (adState == AdState.FAILED) {
                // Same retry as in showAd: reload, then continue at once.
                loadAd(_activity);
                if (listener != null) {
                    listener.onDismiss();
                }
            } else {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        } catch (Exception ex) {
            // Any exception reloads and hands control back, leaving clickCount as incremented.
            loadAd(_activity);
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }
}
