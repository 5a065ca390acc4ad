/*
 * Requests one AdMob native ad for a given container and, once it arrives, builds its view and
 * places it in that container. loadNativeAd configures an AdLoader with the fill-in listener and
 * muted-start video options, then sends the request, so the listener runs later, once for each ad
 * that loads. The listener inflates a fresh NativeAdView, registers each asset view, copies each
 * asset into it and hides the views whose asset is missing, then calls setNativeAd and swaps the
 * container's content. Most text assets are read inside a try block whose RemoteException catch
 * makes the value null.
 */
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

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ralderen.wallpaper.R;

public class NativeAdLoader {
    public static NativeAdLoader instance;

    /**
     * context supplies the ad unit id, the inflater and the loader; the listener keeps viewGroup
     * and only touches it when an ad arrives.
     */
    public void loadNativeAd(final Context context, final LinearLayout viewGroup) {
        String adUnitId = context.getResources().getString(R.string.adMobNative);
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);

        // Inflates the native ad layout and fills it with the loaded ad's assets.
        NativeAd.OnNativeAdLoadedListener listener = nativeAd -> {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
            );
            // Stays null unless the advertiser branch below reads it, so a RemoteException there
            // leaves the advertiser text null.
            String advertiserText = null;
            // Inflated without a parent; the view is attached only at the end, after every asset
            // has been filled.
            NativeAdView adView = (NativeAdView) inflater.inflate(
                    R.layout.layout_admob_native, null
            );

            // Each asset view is registered on the NativeAdView before setNativeAd, so the ad is
            // tied to these views. The lookups and casts assume the layout holds every id with
            // these view types.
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
            // A null ad ends the listener here, because throw null throws a NullPointerException.
            if (nativeAd == null) {
                throw null;
            }
            String headline;
            try {
                // This constant-false branch never runs; if the getter throws RemoteException, the
                // catch sets headline to null.
                if (false) {
                    throw (RemoteException) null;
                }
                headline = nativeAd.getHeadline();
            } catch (RemoteException e) {
                i.f.b.a.b.l.d.b("", e);
                headline = null;
            }
            // The headline is set even when null, and its visibility is never changed, unlike the
            // optional assets below.
            headlineView.setText(headline);

            MediaView mediaView = adView.getMediaView();
            MediaContent mediaContent;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                // An ad without media content gives null, which clears the media view.
                mediaContent = nativeAd.getMediaContent();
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
                body = nativeAd.getBody();
            } catch (RemoteException e) {
                i.f.b.a.b.l.d.b("", e);
                body = null;
            }
            // The first read only decides visibility, and the text is read again for setText.
            // INVISIBLE keeps the view's space in the layout, so the ad's size does not shift when
            // the body is absent.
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
                    bodyText = nativeAd.getBody();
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
                callToAction = nativeAd.getCallToAction();
            } catch (RemoteException e) {
                i.f.b.a.b.l.d.b("", e);
                callToAction = null;
            }
            // Same pattern for the call to action, whose view is a Button.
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
                    callToActionText = nativeAd.getCallToAction();
                } catch (RemoteException e) {
                    i.f.b.a.b.l.d.b("", e);
                    callToActionText = null;
                }
                callToActionView.setText(callToActionText);
            }

            // A missing icon uses GONE, which frees its space, unlike the INVISIBLE used for the
            // missing text assets.
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            String price;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                price = nativeAd.getPrice();
            } catch (RemoteException e) {
                i.f.b.a.b.l.d.b("", e);
                price = null;
            }
            // Price and store use the same read-twice pattern as the body.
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
                    priceText = nativeAd.getPrice();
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
                store = nativeAd.getStore();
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
                    storeText = nativeAd.getStore();
                } catch (RemoteException e) {
                    i.f.b.a.b.l.d.b("", e);
                    storeText = null;
                }
                storeView.setText(storeText);
            }

            // getStarRating gives a Double; null hides the bar, and otherwise its float value is
            // set, so 4.5 becomes a rating of 4.5f.
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            String advertiser;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                advertiser = nativeAd.getAdvertiser();
            } catch (RemoteException e) {
                i.f.b.a.b.l.d.b("", e);
                advertiser = null;
            }
            // Unlike the other texts, the advertiser goes into advertiserText, which is read once
            // more and stays null if that read throws.
            if (advertiser == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                TextView advertiserView = (TextView) adView.getAdvertiserView();
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    advertiserText = nativeAd.getAdvertiser();
                } catch (RemoteException e) {
                    i.f.b.a.b.l.d.b("", e);
                }
                advertiserView.setText(advertiserText);
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // Called after all asset views are registered and filled.
            adView.setNativeAd(nativeAd);
            // Clearing first keeps exactly one ad in the container for each load; the ad shown
            // before is destroyed, not only removed.
            if (viewGroup.getChildAt(0) instanceof NativeAdView) ((NativeAdView) viewGroup.getChildAt(0)).destroy();
            viewGroup.removeAllViews();
            viewGroup.addView(adView);
        };

        try {
            if (false) {
                throw (RemoteException) null;
            }
            // Registers the fill-in listener, which runs for each native ad this loader delivers.
            builder.forNativeAd(listener);
        } catch (RemoteException e) {
            i.f.b.a.b.l.d.c("Failed to add google native ad listener", e);
        }

        // Video ads start muted.
        VideoOptions options = new VideoOptions.Builder().setStartMuted(true).build();
        try {
            if (false) {
                throw (RemoteException) null;
            }
            builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(options).build());
        } catch (RemoteException e) {
            i.f.b.a.b.l.d.c("Failed to specify native ad options", e);
        }

        AdLoader adLoader = builder.build();

        // The request marks the given device id as a test device.
        AdRequest request = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // Starts the load asynchronously. No failure callback is registered on this builder,
            // so on a failed load the container keeps whatever it already holds.
            adLoader.loadAd(request);
        } catch (RemoteException e) {
            i.f.b.a.b.l.d.b("Failed to load ad.", e);
        }
    }
}
