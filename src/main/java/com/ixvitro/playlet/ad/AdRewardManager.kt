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
class AdRewardManager(private val activity: FragmentActivity): DefaultLifecycleObserver{

    private var rewardAd: GMRewardAd? = null
    private var configCallback: RewardConfigCallback? = null

    /**
     * Created enabled. Once added to an OnBackPressedDispatcher it consumes every back press and
     * does nothing, so back stays blocked until it is disabled or removed.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // 拦截返回键
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        rewardAd?.destroy()
        GMMediationAdSdk.unregisterConfigCallback(configCallback)
    }

}
