/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk, ByteDance mediation), which no public
 * registry serves. Only the members the app calls; ads are plain local views, no network.
 */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBanner extends GMAdSlotBase {
    int width = 320;
    int height = 50;

    /** Banner height in dp. */
    public int getHeight() { return height; }

    public static class Builder {
        private final GMAdSlotBanner slot = new GMAdSlotBanner();

        public Builder setImageAdSize(int width, int height) { slot.width = width; slot.height = height; return this; }

        public GMAdSlotBanner build() { return slot; }
    }
}
