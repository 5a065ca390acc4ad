// Stand-in for the Mobile Ads SDK's AdListener: banner events, here only the loaded one.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
