/*
 * Shows one splash ad in a container and ends the splash through finishSplash, which runs
 * onFinished at most once. showSplash posts a 5 s timeout, then either loads at once or, if the
 * mediation config has not loaded, registers a SplashConfigCallback and observes the activity
 * lifecycle. loadSplash builds the ad and its listener. On load success, SplashLoadCallbackProxy
 * gives the ad, container and a card callback to the SplashCardManager singleton before showAd.
 * The paused, clicked, platformMatched and wasStopped flags decide whether an ad event ends the
 * splash at once or leaves it to onResume.
 */
package com.ixvitro.playlet.ad

import ads.AdEventHelper
import ads.SplashConfigCallback
import ads.SplashMinWindowListener
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.common.BaseActivity
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash
import com.ixvitro.playlet.App
import app.ext.MainThreadRunner
import app.delegate.NoOpInvocationHandler
import java.lang.ref.SoftReference
import java.lang.reflect.Proxy

/**
 * 开屏广告管理器
 *
 * 职责：
 * - 加载和展示开屏广告
 * - 通过 lifecycle 自动管理广告生命周期（resume/destroy）
 * - 支持点击跳过
 *
 *
 * @param activity Activity 上下文
 * @param container 广告容器
 * @param onFinished 广告关闭完成回调
 */
class AdSplashManager(private val activity: BaseActivity,
                      private val container: FrameLayout,
                      private val onFinished: (() -> Unit)? = null)
    :DefaultLifecycleObserver {

    /**
     * Replaced on each loadSplash; onDestroy destroys only the current ad.
     */
    private var splashAd: GMSplashAd? = null
    /**
     * Set only by showSplash when the config is not yet loaded, so that onDestroy can unregister
     * it.
     */
    private var configCallback: SplashConfigCallback? = null

    /**
     * Set by onStop and cleared by the next onResume, which then finishes the splash.
     */
    private var wasStopped = false
    /**
     * Set by the first finishSplash that goes through, so onFinished runs once.
     */
    private var finished = false
    /**
     * Set on load success when getAdNetworkPlatformId() returns 6. Together with paused and
     * clicked, it defers a dismiss to onResume.
     */
    private var platformMatched = false  // 平台是否匹配
    /**
     * Set by onAdClicked and never cleared.
     */
    private var clicked = false
    /**
     * Set by onPause and never cleared, so after any pause it stays true.
     */
    private var paused = false        // 是否被暂停

    fun loadSplash(
        adId: String,
        gmAdSlotSplash: GMAdSlotSplash,
        onLoaded: (() -> Unit)? = null,
        onFailed: ((String, String) -> Unit)? = null,
        onClosed: (() -> Unit)? = null
    ) {
        // 确保单例已创建
        AdEventHelper.getInstance()

        // 创建 GMSplashAd
        splashAd = GMSplashAd(activity, adId)

        // 注册生命周期自动管理
        activity.lifecycle.addObserver(this)

        // The observer was added just above. A second addObserver of the same instance, as
        // showSplash also does, is ignored by the lifecycle registry.
        splashAd?.apply {
            // 设置广告监听器
            setAdSplashListener(object : GMSplashAdListener {
                override fun onAdClicked() {
                    clicked = true
                }
                override fun onAdDismiss() {
                    // 平台匹配且被暂停、点击过时，交给 onResume 处理
                    if (platformMatched && paused && clicked) {
                        // Returning here skips onClosed. For example, click, then pause, then
                        // dismiss leaves all three flags true, so onResume calls finishSplash
                        // without onClosed.
                        return
                    }

                    onClosed?.invoke()
                    finishSplash()
                }
                override fun onAdShow() {
                    // Once the ad is on screen, the pending 5 s timeout is cancelled so it cannot
                    // end a visible splash.
                    MainThreadRunner.removeCallback(timeoutRunnable)
                    onLoaded?.invoke()
                }
                override fun onAdShowFail(err: AdError) {
                    MainThreadRunner.removeCallback(timeoutRunnable)

                    onFailed?.invoke(err.code.toString(), err.message)

                    // 展示失败，直接关闭
                    finishSplash()
                }
                override fun onAdSkip() {
                    onClosed?.invoke()
                    finishSplash()
                }
            })
            // 加载广告
            val loadCallback = SplashLoadCallbackProxy(onFailed,this)
            // The ad is also handed to the load callback, so it can show the ad without reading
            // the nullable field.
            loadAd(gmAdSlotSplash, null, loadCallback)
        }
    }

    /**
     * Handles load failure and success only. onAdLoadTimeout goes to a reflection proxy and does
     * not call finishSplash here, so a slow load ends through timeoutRunnable.
     */
    internal inner class SplashLoadCallbackProxy(
        private val onFailed: ((String, String) -> Unit)?,
        private val ad: GMSplashAd) : GMSplashAdLoadCallback {
        private val delegate = Proxy.newProxyInstance(
            GMSplashAdLoadCallback::class.java.classLoader,
            arrayOf(GMSplashAdLoadCallback::class.java),
            NoOpInvocationHandler
        ) as GMSplashAdLoadCallback

        override fun onAdLoadTimeout() {
            delegate.onAdLoadTimeout()
        }
        override fun onSplashAdLoadFail(err: AdError) {
            // 加载失败，取消超时任务
            MainThreadRunner.removeCallback(timeoutRunnable)

            onFailed?.invoke(err.code.toString(), err.message)

            // 加载失败，直接关闭
            finishSplash()
        }
        override fun onSplashAdLoadSuccess(){
            // 缓存广告，准备开屏卡片
            val cardManager = SplashCardManager.getInstance()
            val cardCallback = SplashCardCallback(this@AdSplashManager)
            // Reset before each show, so a card flag left from an earlier splash cannot make
            // finishSplash return early.
            cardManager.cardShowing = false
            if (activity != null && ad != null && container != null) {
                // The singleton holds the ad and callback only through SoftReference, so the
                // collector may clear them under memory pressure. The container is held strongly.
                cardManager.splashAdRef = SoftReference(ad)
                cardManager.splashContainer = container
                val cardCallbackRef = SoftReference<SplashCardManager.SplashCardListener>(cardCallback)
                cardManager.cardCallbackRef = cardCallbackRef
                // get() is read right after creation, while cardCallback is still held by the
                // local, so the handler receives the callback itself.
                val cardListener = SplashCardManager.SplashCardHandler(activity, ad, cardCallbackRef.get())
                cardManager.cardListener = cardListener
                ad.setSplashCardListener(cardListener)
            }
            // 展示开屏广告
            ad.showAd(container)
            // 设置开屏广告点击画中画监听器
            if(container != null && container.childCount > 0){
                // Registered only when showAd put a view into the container.
                ad.setMinWindowListener(SplashMinWindowListener(this@AdSplashManager))
            }

            // Assigned after showAd returns.
            platformMatched = ad.getAdNetworkPlatformId() == 6
        }

        private inner class SplashCardCallback(private val manager: AdSplashManager)
            : SplashCardManager.SplashCardListener {
            override fun onSplashCardShow() {}
            override fun onSplashCardClick() {}
            // 开屏卡片关闭时结束开屏
            override fun onSplashCardClose() {
                // This is the path that ends a splash once finishSplash has been held off by
                // cardShowing.
                manager.finishSplash()
            }
            override fun onSplashClickEyeClick() {}
        }
    }

    /**
     * 完成广告展示
     */
    fun finishSplash() {
        // Dismiss, skip, show failure, card close, timeout and onResume can each call this; only
        // the first call goes on to onFinished. While the card is showing, finishing waits for
        // onSplashCardClose.
        if (SplashCardManager.getInstance().cardShowing) {
            return
        }
        if (finished) {
            return
        }
        // Set before onFinished runs, so a re-entrant call made from onFinished returns early.
        finished = true
        // 缓存广告用于后续展示
        if (container.childCount > 0) {
            // Only when a splash view is still in the container: its ad and on-screen position are
            // handed to AdEventHelper, which is then attached to the Application rather than the
            // activity.
            val helper = AdEventHelper.getInstance()
            val splashView = container.getChildAt(0)
            helper.splashAdRef = SoftReference(splashAd)
            // Writes the x and y into helper.splashLocation in place, so that array needs at least
            // two elements.
            splashView.getLocationOnScreen(helper.splashLocation)
            helper.attach(App.instance)
        }

        onFinished?.invoke()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // 销毁广告
        splashAd?.destroy()
        GMMediationAdSdk.unregisterConfigCallback(configCallback)
        container.removeAllViews()

        // Keeps the pending timeout from calling finishSplash after the activity is destroyed.
        MainThreadRunner.removeCallback(timeoutRunnable)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        paused = true
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // For example, when the activity goes to the background and returns, onStop sets the flag
        // and this onResume clears it and ends the splash.
        if (wasStopped) {
            wasStopped = false
            finishSplash()
        }
        // 平台匹配、被暂停且点击过时，恢复后关闭广告
        if(platformMatched && paused && clicked) finishSplash()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        wasStopped = true
    }

    companion object {
        /**
         * The timeout is posted before either path, so it also covers the wait for the config.
         * onClosed is passed as null on both paths.
         */
        fun showSplash(manager: AdSplashManager,
                       adId: String,
                       adSlot: GMAdSlotSplash,
                       onLoaded: (() -> Unit)? = null,
                       onFailed: ((String, String) -> Unit)? = null) {
            // 开屏广告 5s 内未展示时超时结束
            MainThreadRunner.postDelayed(5000L, manager.timeoutRunnable)

            if (GMMediationAdSdk.configLoadSuccess()) {
                manager.loadSplash(adId, adSlot, onLoaded, onFailed, null)
            } else {
                val callback = SplashConfigCallback(manager, adId, adSlot, onLoaded, onFailed, null)
                manager.configCallback = callback
                // Observes here as well, so onDestroy unregisters the callback and removes the
                // timeout even if loadSplash never runs.
                manager.activity.lifecycle.addObserver(manager)
                GMMediationAdSdk.registerConfigCallback(callback)
            }
        }
    }

    // 超时后结束开屏
    private val timeoutRunnable = Runnable {
        finishSplash()
    }

}
