/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk, ByteDance mediation), which no public
 * registry serves. Only the members the app calls; ads are plain local views, no network.
 */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

/**
 * A splash: a purple "AD" box filling the container it is shown in. It dismisses itself after
 * SHOW_MILLIS; a tap skips it. No network stands behind it, so it has no card and no min window.
 */
public class GMSplashAd extends GMBaseAd {
    /** Network platform id reported for the stand-in: none of the real networks. */
    public static final int PLATFORM_NONE = 0;

    private GMSplashAdListener listener;
    private GMSplashCardListener cardListener;
    private GMSplashMinWindowListener minWindowListener;
    private ViewGroup shownIn;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash slot, GMNetworkRequestInfo fallback, GMSplashAdLoadCallback callback) {
        // The load always succeeds here, on the next main-looper turn, whatever the slot, and the
        // fallback is ignored; GroMore requests the ad over its networks and can call
        // onSplashAdLoadFail or onAdLoadTimeout instead.
        answerLoad(callback::onSplashAdLoadSuccess);
    }

    public void setSplashCardListener(GMSplashCardListener listener) {
        this.cardListener = listener;
    }

    public void setMinWindowListener(GMSplashMinWindowListener listener) {
        this.minWindowListener = listener;
    }

    public int getAdNetworkPlatformId() {
        return PLATFORM_NONE;
    }

    public void showAd(ViewGroup container) {
        if (!isReady() || container == null) {
            if (listener != null) listener.onAdShowFail(new AdError(4011, "ad not ready"));
            return;
        }
        ready = false;
        TextView view = adView(Color.rgb(0x9C, 0x27, 0xB0));
        view.setOnClickListener(v -> close(true));
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shownIn = container;
        handler.post(() -> { if (listener != null) listener.onAdShow(); });
        handler.postDelayed(() -> close(false), SHOW_MILLIS);
    }

    private void close(boolean skipped) {
        if (shownIn == null) return;
        shownIn = null;
        handler.removeCallbacksAndMessages(null);
        if (listener == null) return;
        if (skipped) listener.onAdSkip(); else listener.onAdDismiss();
    }

    @Override
    public void destroy() {
        super.destroy();
        shownIn = null;
    }
}
