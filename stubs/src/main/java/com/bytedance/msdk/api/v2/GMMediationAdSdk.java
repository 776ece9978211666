/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk, ByteDance mediation), which no public
 * registry serves. Only the members the app calls; ads are plain local views, no network.
 */
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The mediation config is "loaded" on the main looper right after initialize; callbacks registered
 * before that get configLoad() then.
 */
public final class GMMediationAdSdk {
    private static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();
    private static GMAdConfig config;
    private static boolean configLoaded;

    private GMMediationAdSdk() {}

    public static synchronized void initialize(Context context, GMAdConfig adConfig) {
        // The app id is stored but never checked, and the config always loads; GroMore fetches the
        // mediation config from its servers.
        config = adConfig;
        new Handler(Looper.getMainLooper()).post(GMMediationAdSdk::onConfigLoaded);
    }

    private static void onConfigLoaded() {
        List<GMSettingConfigCallback> pending;
        synchronized (GMMediationAdSdk.class) {
            configLoaded = true;
            pending = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (GMSettingConfigCallback callback : pending) callback.configLoad();
    }

    public static synchronized boolean configLoadSuccess() {
        return configLoaded;
    }

    public static synchronized void registerConfigCallback(GMSettingConfigCallback callback) {
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
    }

    public static synchronized void unregisterConfigCallback(GMSettingConfigCallback callback) {
        callbacks.remove(callback);
    }
}
