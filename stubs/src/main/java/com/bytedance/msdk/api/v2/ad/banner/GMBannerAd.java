/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk, ByteDance mediation), which no public
 * registry serves. Only the members the app calls; ads are plain local views, no network.
 */
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

/** A banner: a blue "AD" strip of the slot's height; a tap counts as a click. */
public class GMBannerAd extends GMBaseAd {
    private GMBannerAdListener listener;
    private GMNativeToBannerListener nativeToBannerListener;
    private View bannerView;

    public GMBannerAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void setNativeToBannerListener(GMNativeToBannerListener listener) {
        this.nativeToBannerListener = listener;
    }

    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback callback) {
        // The load always succeeds here, and only the slot's height is used; GroMore loads over
        // the network and can call onAdFailedToLoad.
        answerLoad(() -> {
            TextView view = adView(Color.rgb(0x21, 0x96, 0xF3));
            int height = Math.round(slot.getHeight() * activity.getResources().getDisplayMetrics().density);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            view.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(); });
            // The SDK reports the show once the view is on screen.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override public void onViewAttachedToWindow(View v) { if (listener != null) listener.onAdShow(); }

                @Override public void onViewDetachedFromWindow(View v) {}
            });
            bannerView = view;
            callback.onAdLoaded();
        });
    }

    /** The loaded banner's view, or null before the load or after destroy. */
    public View getBannerView() {
        return isReady() ? bannerView : null;
    }

    public void onPause() {}

    public void onResume() {}

    @Override
    public void destroy() {
        super.destroy();
        bannerView = null;
    }
}
