/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk, ByteDance mediation), which no public
 * registry serves: the SDK's own full-screen ad screen, declared in the app's manifest.
 */
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Shows a rewarded video or an interstitial (the ad GMBaseAd.showFullScreen is starting) as a
 * coloured "AD" screen: it plays out after SHOW_MILLIS, and a tap or back closes it early.
 */
public class AdScreenActivity extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GMBaseAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = GMBaseAd.starting;
        GMBaseAd.starting = null;
        if (ad == null || ad.destroyed) {
            ad = null;
            finish();
            return;
        }
        ad.screen = this;
        TextView view = GMBaseAd.adView(this, ad.screenColor);
        view.setOnClickListener(v -> finish());
        setContentView(view);
        handler.postDelayed(ad.onCompleted, GMBaseAd.SHOW_MILLIS);
    }

    /** Every close tells the ad once, before the screen below comes back. */
    @Override
    public void finish() {
        handler.removeCallbacksAndMessages(null);
        if (ad != null) {
            GMBaseAd closed = ad;
            ad = null;
            closed.screen = null;
            closed.onClosed.run();
        }
        super.finish();
    }
}
