/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk, ByteDance mediation), which no public
 * registry serves. Only the members the app calls; ads are plain local views, no network.
 */
package com.bytedance.msdk.api.v2.ad.banner;

import com.bytedance.msdk.api.AdError;

public interface GMBannerAdLoadCallback {
    void onAdFailedToLoad(AdError adError);

    void onAdLoaded();
}
