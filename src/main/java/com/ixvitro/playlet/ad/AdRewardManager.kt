package com.ixvitro.playlet.ad

import ads.RewardConfigCallback
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd

/**
 * 激励视频广告管理器
 */
class AdRewardManager(val activity: FragmentActivity): DefaultLifecycleObserver{

    var rewardAd: GMRewardAd? = null
    var configCallback: RewardConfigCallback? = null

    /**
     * Created enabled. Once added to an OnBackPressedDispatcher it consumes every back press and
     * does nothing, so back stays blocked until it is disabled or removed. It is also posted and
     * removed as a Runnable around the ad load; run does what a back press does.
     */
    val backCallback = BackCallback()

    class BackCallback : OnBackPressedCallback(true), Runnable {
        override fun handleOnBackPressed() {
            // 拦截返回键
        }

        override fun run() = handleOnBackPressed()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        rewardAd?.destroy()
        GMMediationAdSdk.unregisterConfigCallback(configCallback)
    }

}
