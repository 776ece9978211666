/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk, ByteDance mediation), which no public
 * registry serves. Only the members the app calls; ads are plain local views, no network.
 */
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

/**
 * What every stand-in ad shares: its activity and unit id, a main-looper handler (loads answer
 * asynchronously, as the real SDK does) and the ready flag set when the load has "cached" the ad.
 */
public abstract class GMBaseAd {
    /** How long a full-screen or splash ad stays up before it closes by itself. */
    public static final long SHOW_MILLIS = 3000L;

    protected final Activity activity;
    protected final String adUnitId;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected boolean ready;
    protected boolean destroyed;

    protected GMBaseAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    /** Runs the load answer later on the main looper, unless the ad is destroyed by then. */
    protected void answerLoad(Runnable onLoaded) {
        handler.post(() -> {
            if (destroyed) return;
            ready = true;
            onLoaded.run();
        });
    }

    /** The ad's picture: a coloured box saying "AD". */
    protected TextView adView(int color) {
        TextView view = new TextView(activity);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }

    /**
     * Shows the ad over the whole screen. After SHOW_MILLIS it has played out: onCompleted runs (if
     * given) and it closes; a tap closes it early. onClosed runs on every close.
     */
    protected Dialog showFullScreen(int color, Runnable onCompleted, Runnable onClosed) {
        ready = false;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView view = adView(color);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        handler.postDelayed(() -> {
            if (!dialog.isShowing()) return;
            if (onCompleted != null) onCompleted.run();
            dialog.dismiss();
        }, SHOW_MILLIS);
        return dialog;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        handler.removeCallbacksAndMessages(null);
    }
}
