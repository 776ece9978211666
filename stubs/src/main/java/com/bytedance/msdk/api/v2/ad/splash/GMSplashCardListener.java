/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk, ByteDance mediation), which no public
 * registry serves. Only the members the app calls; ads are plain local views, no network.
 */
package com.bytedance.msdk.api.v2.ad.splash;

/** Told when a splash leaves a card on the next screen; the stand-in's splash never does. */
public interface GMSplashCardListener {
    void onSplashCardReadyToShow();

    void onSplashCardClose();
}
