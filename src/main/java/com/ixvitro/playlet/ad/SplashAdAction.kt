/*
 * A no-argument function object. It builds an AdSplashManager on the splash screen's firstFrame,
 * with SplashFinishHandler for the ending, and asks showSplash for the ad with SplashHideAction as
 * the action for when it loads.
 */
package com.ixvitro.playlet.ad

import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash
import com.ixvitro.playlet.ui.activity.SplashActivity
import com.ixvitro.playlet.ui.activity.SplashFinishHandler

/**
 * Runs once the login check is done: shows the splash ad in the splash screen's first frame,
 * hides the second frame when the ad shows, and goes on through SplashFinishHandler when the ad
 * ends (or fails, or times out).
 */
class SplashAdAction(private val activity: SplashActivity) : () -> Unit {
    override fun invoke() {
        // Each invocation creates a new manager.
        val manager = AdSplashManager(activity, activity.binding.firstFrame, SplashFinishHandler(activity))
        AdSplashManager.showSplash(
            manager,
            "YOUR_SPLASH_AD_UNIT_ID",
            GMAdSlotSplash.Builder().build(),
            onLoaded = SplashActivity.SplashHideAction(activity)
        )
    }
}
