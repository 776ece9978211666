/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk, ByteDance mediation), which no public
 * registry serves. Only the members the app calls; ads are plain local views, no network.
 */
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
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

    /** The ad whose screen is being started: AdScreenActivity takes it when it is created. */
    static GMBaseAd starting;
    int screenColor;
    Runnable onCompleted;
    Runnable onClosed;
    AdScreenActivity screen;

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
        return adView(activity, color);
    }

    static TextView adView(Context context, int color) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }

    /**
     * Shows the ad over the whole screen, in a screen of its own (AdScreenActivity) as the SDK does.
     * After SHOW_MILLIS it has played out: onCompleted runs, and closes it with closeScreen once it
     * is done; a tap or back closes it early. onClosed runs on every close.
     */
    protected void showFullScreen(int color, Runnable onCompleted, Runnable onClosed) {
        ready = false;
        screenColor = color;
        this.onCompleted = onCompleted;
        this.onClosed = onClosed;
        starting = this;
        activity.startActivity(new Intent(activity, AdScreenActivity.class));
    }

    protected void closeScreen() {
        if (screen != null) screen.finish();
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        handler.removeCallbacksAndMessages(null);
        closeScreen();
    }
}
