/*
 * Static slots where MainActivity keeps its interstitial ad and banner view.
 */
package com.velrara.wpts;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public final class AdHolder {
    static InterstitialAd interstitialAd;
    static AdView bannerAd;
}
