/*
 * Holds an interstitial ad and its config callback, both assigned from outside. When its observed
 * lifecycle reaches onDestroy, it destroys the ad and unregisters the callback from the mediation
 * SDK.
 */
package com.ixvitro.playlet.ad

import ads.InterstitialFullConfigCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd

/**
 * 全屏插屏广告管理器
 *
 * 职责：
 * - 监听生命周期自动销毁
 * - 可复用到其他页面
 */
class AdInterstitialFullManager(val activity: FragmentActivity)
    : DefaultLifecycleObserver {

    var interstitialAd: GMInterstitialFullAd? = null
    var configCallback: InterstitialFullConfigCallback? = null

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        interstitialAd?.destroy()
        GMMediationAdSdk.unregisterConfigCallback(configCallback)
    }
}
