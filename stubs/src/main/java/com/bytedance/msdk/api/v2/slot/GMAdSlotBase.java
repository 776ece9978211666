/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk, ByteDance mediation), which no public
 * registry serves. Only the members the app calls; ads are plain local views, no network.
 */
package com.bytedance.msdk.api.v2.slot;

import java.util.Map;

/** Settings shared by every ad slot. */
public abstract class GMAdSlotBase {
    float volume = 1f;
    boolean muted;
    boolean bidNotify;
    int orientation;
    GMAdSlotGDTOption gdtOption;
    GMAdSlotBaiduOption baiduOption;
    Map<String, String> customData;
    String userId;

    public Map<String, String> getCustomData() { return customData; }

    public String getUserID() { return userId; }
}
