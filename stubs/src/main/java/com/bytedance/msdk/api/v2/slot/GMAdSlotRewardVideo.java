/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk, ByteDance mediation), which no public
 * registry serves. Only the members the app calls; ads are plain local views, no network.
 */
package com.bytedance.msdk.api.v2.slot;

/**
 * Each Builder setter writes into one slot object, which build returns. In this stub
 * setUseSurfaceView drops its argument, whereas GroMore uses it to choose SurfaceView video
 * playback.
 */
public class GMAdSlotRewardVideo extends GMAdSlotBase {

    public static class Builder {
        private final GMAdSlotRewardVideo slot = new GMAdSlotRewardVideo();

        public Builder setVolume(float volume) { slot.volume = volume; return this; }

        public Builder setMuted(boolean muted) { slot.muted = muted; return this; }

        public Builder setBidNotify(boolean bidNotify) { slot.bidNotify = bidNotify; return this; }

        public Builder setOrientation(int orientation) { slot.orientation = orientation; return this; }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) { slot.gdtOption = option; return this; }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) { slot.baiduOption = option; return this; }

        public Builder setUseSurfaceView(boolean use) { return this; }

        public Builder setCustomData(java.util.Map<String, String> data) { slot.customData = data; return this; }

        public Builder setUserID(String userId) { slot.userId = userId; return this; }

        public GMAdSlotRewardVideo build() { return slot; }
    }
}
