// Stand-in for the Mobile Ads SDK's NativeAd: the assets of one native ad, any of which may be missing (null).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    private final String headline, body, callToAction, price, store, advertiser;
    private final MediaContent mediaContent;
    private final Image icon;
    private final Double starRating;

    /**
     * The SDK's NativeAd is abstract and comes only from its loader; this public constructor lets
     * any assets be set.
     */
    public NativeAd(String headline, String body, String callToAction, String price, String store,
            String advertiser, MediaContent mediaContent, Image icon, Double starRating) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.price = price;
        this.store = store;
        this.advertiser = advertiser;
        this.mediaContent = mediaContent;
        this.icon = icon;
        this.starRating = starRating;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getPrice() {
        return price;
    }

    public String getStore() {
        return store;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public Image getIcon() {
        return icon;
    }

    public Double getStarRating() {
        return starRating;
    }

    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
