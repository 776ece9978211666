/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk, ByteDance mediation), which no public
 * registry serves. Only the members the app calls; ads are plain local views, no network.
 */
package com.bytedance.msdk.api.v2;

public class GMAdConfig {
    public final String appId;
    public final String appName;
    public final boolean debug;

    GMAdConfig(Builder b) {
        appId = b.appId;
        appName = b.appName;
        debug = b.debug;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean debug;

        public Builder setAppId(String appId) { this.appId = appId; return this; }

        public Builder setAppName(String appName) { this.appName = appName; return this; }

        public Builder setDebug(boolean debug) { this.debug = debug; return this; }

        public GMAdConfig build() { return new GMAdConfig(this); }
    }
}
