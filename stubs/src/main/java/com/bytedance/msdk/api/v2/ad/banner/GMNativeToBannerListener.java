/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk, ByteDance mediation), which no public
 * registry serves. Only the members the app calls; ads are plain local views, no network.
 */
package com.bytedance.msdk.api.v2.ad.banner;

/**
 * Lets the app draw a native ad as a banner itself; the stand-in's banner is never native, so the
 * default (the SDK draws it) always holds.
 */
public class GMNativeToBannerListener {
}
