/*
 * Creates, loads and shows a fresh interstitial ad on each call. The static field holds only the
 * latest instance and is separate from AdHolder's.
 */
package com.velrara.wpts;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class InterstitialAdLoader {

      static InterstitialAd interstitialAd;

    public static void loadInterstitial(Context context) {
        // Request for Ads
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // show the ad once it is ready
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

    }

}
