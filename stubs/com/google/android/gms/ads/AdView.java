// Stand-in for the Google Mobile Ads SDK (not served here): a banner that fetches nothing and,
// once "loaded", shows a plain grey placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Completes later on the main looper, never inside this call. */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This only paints the view grey; the real AdView fetches and renders an ad.
                setBackgroundColor(0xFF9E9E9E);
            }
        });
    }
}
