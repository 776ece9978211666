/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk, ByteDance mediation), which no public
 * registry serves. Only the members the app calls; ads are plain local views, no network.
 */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * A rewarded video: a green "AD" screen. Watched to the end (SHOW_MILLIS) it completes, the reward
 * is verified and then it closes; a tap before that skips it and earns nothing.
 *
 * Verification is server to server, as in GroMore: when a reward callback URL is configured (the
 * console setting of the real SDK; here the system property gromore.reward.callback.url), the
 * "SDK" calls it with the user id and the slot's "gromoreExtra" custom data and reports what the
 * app's server answers ({"is_verify": true}); without one, the reward counts as verified.
 */
public class GMRewardAd extends GMBaseAd {
    public static final String CALLBACK_URL_PROPERTY = "gromore.reward.callback.url";

    private GMRewardedAdListener listener;
    private GMAdSlotRewardVideo slot;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        this.slot = slot;
        // The load always succeeds here, on the next main-looper turn, and the slot is kept only
        // for the reward callback query; GroMore requests the ad over the network and can report
        // onRewardVideoLoadFail.
        answerLoad(() -> {
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity showActivity) {
        if (!isReady() || showActivity.isFinishing()) {
            if (listener != null) listener.onRewardedAdShowFail(new AdError(4011, "ad not ready"));
            return;
        }
        boolean[] completed = {false};
        showFullScreen(Color.rgb(0x4C, 0xAF, 0x50), () -> {
            completed[0] = true;
            if (listener == null) {
                closeScreen();
                return;
            }
            listener.onVideoComplete();
            verifyReward();
        }, () -> {
            if (listener == null) return;
            if (!completed[0]) listener.onSkippedVideo();
            listener.onRewardedAdClosed();
        });
        if (listener != null) listener.onRewardedAdShow();
    }

    private void verifyReward() {
        String url = System.getProperty(CALLBACK_URL_PROPERTY);
        if (url == null) {
            listener.onRewardVerify(new Reward(true));
            closeScreen();
            return;
        }
        GMRewardedAdListener verifyListener = listener;
        new Thread(() -> {
            boolean verified = callRewardCallback(url);
            new Handler(Looper.getMainLooper()).post(() -> {
                verifyListener.onRewardVerify(new Reward(verified));
                closeScreen();
            });
        }, "gromore-reward-callback").start();
    }

    private boolean callRewardCallback(String url) {
        Map<String, String> data = slot.getCustomData();
        String extra = data == null ? null : data.get("gromoreExtra");
        try {
            String query = "user_id=" + enc(slot.getUserID()) + "&trans_id=" + enc(UUID.randomUUID().toString())
                    + "&reward_name=reward&reward_amount=1&extra=" + enc(extra);
            HttpURLConnection connection = (HttpURLConnection) new URL(url + (url.contains("?") ? "&" : "?") + query).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                return connection.getResponseCode() == 200 && body.replace(" ", "").contains("\"is_verify\":true");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }

    private static String enc(String value) throws IOException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private static class Reward implements RewardItem {
        private final boolean verified;

        Reward(boolean verified) { this.verified = verified; }

        @Override public boolean rewardVerify() { return verified; }

        /**
         * Amount and name are fixed at 1 and "reward" here, whatever the slot, whereas GroMore
         * reports the reward set for the ad unit.
         */
        @Override public float getAmount() { return 1f; }

        @Override public String getRewardName() { return "reward"; }
    }
}
