/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk, ByteDance mediation), which no public
 * registry serves. Only the members the app calls; ads are plain local views, no network.
 */
package com.bytedance.msdk.api.v2.ad.splash;

/** Told when a splash shrinks into a small window; the stand-in's splash never does. */
public interface GMSplashMinWindowListener {
    void onMinWindowStart();

    void onMinWindowPlayFinish();
}
