// Stand-in for the Mobile Ads SDK's AdLoader: each load delivers one native ad with no assets.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.Objects;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener listener;
    private final NativeAdOptions options;

    private AdLoader(Builder builder) {
        listener = builder.listener;
        options = builder.options;
    }

    /**
     * Nothing is fetched: the request, ad unit and options are ignored, whereas the SDK loads an
     * ad for that unit and may fail.
     */
    public void loadAd(AdRequest adRequest) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onNativeAdLoaded(
                    new NativeAd(null, null, null, null, null, null, null, null, null)));
        }
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener listener;
        private NativeAdOptions options;

        public Builder(Context context, String adUnitId) {
            Objects.requireNonNull(context, "context cannot be null");
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
