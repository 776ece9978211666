/*
 * Loads a banner ad through the mediation SDK into a container supplied by the caller, and ties
 * that ad to the host activity's lifecycle. loadBanner registers the manager as an observer and
 * builds a GMBannerAd whose listener handles close, show and show failure itself. Its other events
 * are passed on to a reflection proxy. The load callback reads the ad back from the bannerAd field
 * to place its view. scheduleRefresh puts a BannerDelayTask on the manager's Timer every 20 s.
 * onDestroy destroys the latest ad, unregisters the config callback, clears the container and
 * cancels that Timer.
 */
package com.ixvitro.playlet.ad

import ads.BannerConfigCallback
import ads.BannerDelayTask
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner
import app.delegate.NoOpInvocationHandler
import java.lang.reflect.Proxy
import java.util.Timer

/**
 * Banner广告管理器
 *
 * 职责：
 * - 懒加载Banner广告
 * - 监听生命周期自动销毁
 * - 可复用到其他页面
 *
 * 使用示例：
 * ```
 * val bannerManager = AdBannerManager(this, binding.bannerContainer)
 *
 * bannerManager.loadBanner(
 *     adId = "banner_001",
 *     adSlot = adSlot,
 *     onLoaded = { /* 加载成功 */ },
 *     onFailed = { code, msg -> /* 加载失败 */ },
 *     onClosed = { /* 广告关闭 */ }
 * )
 * ```
 *
 * @param activity 宿主Activity
 * @param container Banner广告容器
 */
class AdBannerManager(
    private val activity: FragmentActivity,
    container: FrameLayout
) : DefaultLifecycleObserver {

    private val bannerContainer: ViewGroup = container
    /**
     * Each loadBanner call replaces this, so pause, resume and destroy are forwarded only to the
     * most recent ad.
     */
    private var bannerAd: GMBannerAd? = null
    /**
     * Nothing in this class assigns it; onDestroy passes it, possibly null, to
     * unregisterConfigCallback.
     */
    var gmConfigCallback: BannerConfigCallback? = null
    /**
     * There is one Timer per manager, and its tasks run on the Timer's own thread. Once onDestroy
     * cancels it, any later scheduleRefresh on this manager throws IllegalStateException.
     */
    private val refreshTimer = Timer()

    /**
     * 加载Banner广告（懒加载）
     *
     * @param adId 广告ID
     * @param adSlot 广告位配置
     * @param onLoaded 加载成功回调
     * @param onFailed 加载失败回调 (errorCode, message)
     * @param onClosed 广告关闭回调
     */
    fun loadBanner(
        adId: String,
        adSlot: GMAdSlotBanner,
        onLoaded: (() -> Unit)? = null,
        onFailed: ((String, String) -> Unit)? = null,
        onClosed: (() -> Unit)? = null
    ) {
        // 确保Observer已添加（幂等操作，重复添加不会有问题）
        activity.lifecycle.addObserver(this)

        // 创建Banner广告实例
        val bannerAd = GMBannerAd(activity, adId).apply {
            // 未处理的回调交给动态代理
            this.setAdBannerListener(
                BannerListenerProxy(onClosed = onClosed,
                    onShown = onLoaded,
                    onFailed = onFailed))
            // NativeBannerListener overrides nothing, so the GMNativeToBannerListener base
            // behaviour applies.
            this.setNativeToBannerListener(NativeBannerListener())
        }

        // Stored before the load, so the load callback below finds this ad on the field.
        this.bannerAd = bannerAd

        bannerAd.loadAd(adSlot, object : GMBannerAdLoadCallback {
            override fun onAdFailedToLoad(err: AdError) {
                // Clears the view from any earlier load, so after a failed reload the container
                // stays empty.
                bannerContainer.removeAllViews()
                onFailed?.invoke(err.code.toString(), err.message)
            }
            override fun onAdLoaded() {
                // Reads the field rather than the local val. If another loadBanner replaced the
                // field before this callback ran, the newer ad is the one checked and shown.
                val ad: GMBannerAd? = this@AdBannerManager.bannerAd
                if (ad != null) {
                    // 展示前先清空容器
                    bannerContainer.removeAllViews()
                    // An ad that loaded but is not ready is reported with code 11112, and the
                    // container is left empty.
                    if (!ad.isReady) {
                        onFailed?.invoke("11112", "广告已经无效，建议重新请求")
                    } else {
                        // A ready ad with no view is reported with code 11111.
                        val bannerView: View? = ad.bannerView
                        if (bannerView == null) {
                            onFailed?.invoke("11111", "请重新加载广告")
                        } else {
                            // 把Banner广告放到容器内
                            bannerContainer.addView(bannerView)
                            onLoaded?.invoke()
                        }
                    }

                } else {
                    // The field was cleared before the callback ran, so this is reported with the
                    // same code 11111.
                    onFailed?.invoke("11111", "请重新加载广告")
                }
            }
        })
    }

    companion object{
        /**
         * The first run starts at delay 0, then repeats every 20000 ms. Timer.schedule uses fixed
         * delay, so a late run pushes the later runs back. The task gets null for its onLoaded and
         * onClosed slots.
         */
        fun scheduleRefresh(
            manager: AdBannerManager,
            adId: String,
            adSlot: GMAdSlotBanner,
            onFailed: ((String, String) -> Unit)? = null
        ) {
            // 立即执行，之后每20秒执行一次
            manager.refreshTimer.schedule(BannerDelayTask(manager, adId, adSlot, null, onFailed, null), 0L, 20000L)
        }
    }

    /**
     * Close, show and show failure are handled here. Click, opened and left-application go to a
     * java.lang.reflect.Proxy that sends every call to NoOpInvocationHandler.
     */
    private inner class BannerListenerProxy(private val onClosed: (() -> Unit)?,
                                            private val onShown: (() -> Unit)?,
                                            private val onFailed: ((String, String) -> Unit)?) : GMBannerAdListener {
        private val delegate = Proxy.newProxyInstance(
            GMBannerAdListener::class.java.classLoader,
            arrayOf(GMBannerAdListener::class.java),
            NoOpInvocationHandler
        ) as GMBannerAdListener
        override fun onAdClicked() {delegate.onAdClicked()}
        override fun onAdClosed() {
            bannerContainer.removeAllViews()
            onClosed?.invoke()
        }
        override fun onAdLeftApplication() {delegate.onAdLeftApplication()}
        override fun onAdOpened() {delegate.onAdOpened()}
        /**
         * onLoaded is wired here as well as in the load callback, so one load can run it on both
         * the SDK show event and the addView path.
         */
        override fun onAdShow() {onShown?.invoke()}
        override fun onAdShowFail(err: AdError) {
            bannerContainer.removeAllViews()
            onFailed?.invoke(err.code.toString(), err.message)
        }
    }

    class NativeBannerListener : GMNativeToBannerListener ()

    /**
     * The SDK ad is destroyed before its view is removed. Timer.cancel stops future runs, but a
     * task that is already running still finishes.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        bannerAd?.destroy()
        GMMediationAdSdk.unregisterConfigCallback(gmConfigCallback)
        bannerContainer.removeAllViews()
        refreshTimer.cancel()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        bannerAd?.onPause()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        bannerAd?.onResume()
    }
}
