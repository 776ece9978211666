/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk, ByteDance mediation), which no public
 * registry serves. Only the members the app calls; ads are plain local views, no network.
 */
package com.bytedance.msdk.api.v2;

/** Fallback network request for a splash load; the stand-in has no networks, so it is unused. */
public abstract class GMNetworkRequestInfo {
}
