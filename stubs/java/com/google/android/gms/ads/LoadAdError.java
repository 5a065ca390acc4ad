// Stand-in for the Mobile Ads SDK's LoadAdError: the error an ad load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
