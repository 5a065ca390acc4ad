package app.ads;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ralderen.wallpaper.R;

import i.f.b.a.a.t;
import i.f.b.a.e.a.a2;
import i.f.b.a.e.a.au2;
import i.f.b.a.e.a.b2;
import i.f.b.a.e.a.l1;
import i.f.b.a.e.a.l5;
import i.f.b.a.e.a.m1;
import i.f.b.a.e.a.p;
import i.f.b.a.e.a.p2;
import i.f.b.a.e.a.pd;
import i.f.b.a.e.a.sg;
import i.f.b.a.e.a.tg;
import i.f.b.a.e.a.tu2;
import i.f.b.a.e.a.x1;
import i.f.b.a.e.a.xu2;
import i.f.b.a.e.a.zu2;

/**
 * Loads one native ad and places it, fully bound, into a given container, replacing whatever the
 * container held.
 */
public class NativeAdLoader {
    public static NativeAdLoader instance;

    /**
     * The container's children are removed only once an ad arrives, so it keeps its old content
     * until then.
     */
    public void loadNativeAd(final Context context, final LinearLayout viewGroup) {
        String adUnitId = context.getResources().getString(R.string.adMobNative);
        i.d.f.a(context, "context cannot be null");
        xu2 clientFactory = zu2.j.b;
        pd adapterCreator = new pd();
        // With no client factory this throws NullPointerException before any request is built.
        if (clientFactory == null) {
            throw null;
        }
        p builder = (p) new tu2(clientFactory, context, adUnitId, adapterCreator).a(context, false);

        // Inflates the native ad layout and fills it with the loaded ad's assets.
        i.f.b.a.a.d0.b.b_2 listener = nativeAd -> {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
            );
            String advertiserText = null;
            // The layout is inflated with no parent. It is attached to viewGroup at the end.
            NativeAdView adView = (NativeAdView) inflater.inflate(
                    R.layout.layout_admob_native, null
            );

            // Asset views are registered on the ad view before setNativeAd, so clicks and
            // impressions are tracked on them.
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            TextView headlineView = (TextView) adView.getHeadlineView();
            sg loadedAd = (sg) nativeAd;
            // A null ad throws NullPointerException here instead of leaving a half-filled layout.
            if (loadedAd == null) {
                throw null;
            }
            String headline;
            // The unreachable throw keeps the RemoteException catch legal. Each read failure below
            // is logged and treated as a missing asset.
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                headline = loadedAd.a.a();
            } catch (RemoteException e) {
                i.f.b.a.b.l.d.b("", e);
                headline = null;
            }
            // The headline is set even when it is null, which leaves the headline view empty.
            headlineView.setText(headline);

            MediaView mediaView = adView.getMediaView();
            x1 mediaContent;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                // Media content is wrapped only when the ad has some; null clears the media view.
                if (loadedAd.a.t() != null) {
                    mediaContent = new x1(loadedAd.a.t());
                } else {
                    mediaContent = null;
                }
            } catch (RemoteException e) {
                i.f.b.a.b.l.d.b("", e);
                mediaContent = null;
            }
            mediaView.setMediaContent(mediaContent);

            String body;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                body = loadedAd.a.g();
            } catch (RemoteException e) {
                i.f.b.a.b.l.d.b("", e);
                body = null;
            }
            // Missing text assets are made INVISIBLE, so their space is kept and the layout does
            // not shift. The icon below uses GONE instead.
            if (body == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                TextView bodyView = (TextView) adView.getBodyView();
                String bodyText;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // The text is read a second time here, so a failure at this point sets null
                    // text on a visible view.
                    bodyText = loadedAd.a.g();
                } catch (RemoteException e) {
                    i.f.b.a.b.l.d.b("", e);
                    bodyText = null;
                }
                bodyView.setText(bodyText);
            }

            String callToAction;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                callToAction = loadedAd.a.j();
            } catch (RemoteException e) {
                i.f.b.a.b.l.d.b("", e);
                callToAction = null;
            }
            if (callToAction == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                Button callToActionView = (Button) adView.getCallToActionView();
                String callToActionText;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    callToActionText = loadedAd.a.j();
                } catch (RemoteException e) {
                    i.f.b.a.b.l.d.b("", e);
                    callToActionText = null;
                }
                callToActionView.setText(callToActionText);
            }

            // When there is no icon, the icon view collapses entirely.
            if (loadedAd.c == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(loadedAd.c.b_3);
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            String price;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                price = loadedAd.a.m();
            } catch (RemoteException e) {
                i.f.b.a.b.l.d.b("", e);
                price = null;
            }
            if (price == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                TextView priceView = (TextView) adView.getPriceView();
                String priceText;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    priceText = loadedAd.a.m();
                } catch (RemoteException e) {
                    i.f.b.a.b.l.d.b("", e);
                    priceText = null;
                }
                priceView.setText(priceText);
            }

            String store;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                store = loadedAd.a.k();
            } catch (RemoteException e) {
                i.f.b.a.b.l.d.b("", e);
                store = null;
            }
            if (store == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                TextView storeView = (TextView) adView.getStoreView();
                String storeText;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    storeText = loadedAd.a.k();
                } catch (RemoteException e) {
                    i.f.b.a.b.l.d.b("", e);
                    storeText = null;
                }
                storeView.setText(storeText);
            }

            // The star rating is read from nativeAd itself rather than from loadedAd.
            if (nativeAd.a() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.a().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            String advertiser;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                advertiser = loadedAd.a.f();
            } catch (RemoteException e) {
                i.f.b.a.b.l.d.b("", e);
                advertiser = null;
            }
            if (advertiser == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                TextView advertiserView = (TextView) adView.getAdvertiserView();
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // advertiserText stays null if this second read fails, so the view is then
                    // shown empty.
                    advertiserText = loadedAd.a.f();
                } catch (RemoteException e) {
                    i.f.b.a.b.l.d.b("", e);
                }
                advertiserView.setText(advertiserText);
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // The ad is attached only after every asset view is filled.
            adView.setNativeAd(nativeAd);
            // Clearing first keeps exactly one ad in the container for each load.
            viewGroup.removeAllViews();
            viewGroup.addView(adView);
        };

        try {
            if (false) {
                throw (RemoteException) null;
            }
            // A failure to add the listener is only logged, and the build continues.
            builder.a(new tg(listener));
        } catch (RemoteException e) {
            i.f.b.a.b.l.d.c("Failed to add google native ad listener", e);
        }

        t.a optionsBuilder = new t.a();
        optionsBuilder.a = true;
        t options = new t(optionsBuilder);
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // A failure to set these options is only logged, and loading goes on without them.
            builder.a(new l5(4, false, -1, false, 1, new p2(options), false, 0));
        } catch (RemoteException e) {
            i.f.b.a.b.l.d.c("Failed to specify native ad options", e);
        }

        i.f.b.a.a.e adLoader;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // If the loader cannot be built, a fallback loader is made so the load call below
            // still runs.
            adLoader = new i.f.b.a.a.e(context, builder.a(), au2.a);
        } catch (RemoteException e) {
            i.f.b.a.b.l.d.b("Failed to build AdLoader.", e);
            b2 fallback = new b2();
            adLoader = new i.f.b.a.a.e(context, new a2(fallback), au2.a);
        }

        l1 requestBuilder = new l1();
        requestBuilder.d.add("YOUR_TEST_DEVICE_ID");
        m1 request = new m1(requestBuilder);
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // A failed load is only logged, and the container keeps its previous content.
            adLoader.c.a(adLoader.a.a(adLoader.b, request));
        } catch (RemoteException e) {
            i.f.b.a.b.l.d.b("Failed to load ad.", e);
        }
    }
}
