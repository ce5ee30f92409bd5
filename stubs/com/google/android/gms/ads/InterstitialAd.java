// Stand-in for the Google Mobile Ads SDK (not served here): an interstitial that fetches nothing;
// a load completes later on the main looper, and showing a loaded ad only logs it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
    private boolean loaded;
    private String adUnitId;
    private AdListener adListener = new AdListener();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad, which uses it up; does nothing when none is loaded. */
    public void show() {
        if (loaded) {
            loaded = false;
            // This only logs; the real InterstitialAd opens a full-screen ad.
            Log.i("Ads", "interstitial shown: " + adUnitId);
        }
    }
}
