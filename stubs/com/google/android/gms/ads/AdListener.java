// Stand-in for the Google Mobile Ads SDK (not served here): the callbacks of an ad.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
