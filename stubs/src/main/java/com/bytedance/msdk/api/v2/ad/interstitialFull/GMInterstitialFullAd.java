/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk, ByteDance mediation), which no public
 * registry serves. Only the members the app calls; ads are plain local views, no network.
 */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.graphics.Color;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/** A full-screen interstitial: an orange "AD" screen that closes after a tap or SHOW_MILLIS. */
public class GMInterstitialFullAd extends GMBaseAd {
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        // The load always succeeds here, on the next main-looper turn, and the slot is ignored;
        // GroMore loads over the network and can report onInterstitialFullLoadFail.
        answerLoad(() -> {
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        });
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity showActivity) {
        if (!isReady() || showActivity.isFinishing()) {
            if (listener != null) listener.onInterstitialFullShowFail(new AdError(4011, "ad not ready"));
            return;
        }
        showFullScreen(Color.rgb(0xFF, 0x98, 0x00),
                () -> { if (listener != null) listener.onVideoComplete(); closeScreen(); },
                () -> { if (listener != null) listener.onInterstitialFullClosed(); });
        if (listener != null) listener.onInterstitialFullShow();
    }
}
