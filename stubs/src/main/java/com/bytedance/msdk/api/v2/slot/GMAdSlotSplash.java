/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk, ByteDance mediation), which no public
 * registry serves. Only the members the app calls; ads are plain local views, no network.
 */
package com.bytedance.msdk.api.v2.slot;

/**
 * In this stub the Builder has no setters, so build always returns a slot with no options set.
 */
public class GMAdSlotSplash extends GMAdSlotBase {
    public static class Builder {
        private final GMAdSlotSplash slot = new GMAdSlotSplash();

        public GMAdSlotSplash build() { return slot; }
    }
}
