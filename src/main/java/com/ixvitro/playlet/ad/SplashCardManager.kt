/*
 * A process-wide singleton, reached through getInstance, holds the card state. SplashCardHandler
 * is registered as the ad's card listener; it sets cardShowing when a card is ready or closed,
 * then forwards the event to the optional SplashCardListener.
 */
package com.ixvitro.playlet.ad

import android.widget.FrameLayout
import app.ui.common.BaseActivity
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashCardListener
import java.lang.ref.SoftReference

/**
 * Keeps the state of the splash ad's card (the small card some networks leave on screen after
 * the splash): whether it is showing, and the ad, container and listeners it belongs to.
 */
class SplashCardManager private constructor() {
    var cardShowing = false
    /**
     * Soft references let the ad and the callback be reclaimed under memory pressure, so get() may
     * return null.
     */
    var splashAdRef: SoftReference<GMSplashAd>? = null
    var splashContainer: FrameLayout? = null
    var cardCallbackRef: SoftReference<SplashCardListener>? = null
    var cardListener: SplashCardHandler? = null

    interface SplashCardListener {
        fun onSplashCardShow()
        fun onSplashCardClick()
        fun onSplashCardClose()
        fun onSplashClickEyeClick()
    }

    /**
     * Hears the ad's card events, keeps cardShowing in step and passes them on to the listener.
     */
    class SplashCardHandler(
        private val activity: BaseActivity,
        private val ad: GMSplashAd,
        private val listener: SplashCardListener?
    ) : GMSplashCardListener {
        /**
         * Writes the shared instance, so cardShowing reflects the latest card event from any
         * handler.
         */
        override fun onSplashCardReadyToShow() {
            getInstance().cardShowing = true
            listener?.onSplashCardShow()
        }

        override fun onSplashCardClose() {
            getInstance().cardShowing = false
            listener?.onSplashCardClose()
        }
    }

    companion object {
        /**
         * Created eagerly when the companion object initializes.
         */
        private val instance = SplashCardManager()

        @JvmStatic
        fun getInstance(): SplashCardManager = instance
    }
}
