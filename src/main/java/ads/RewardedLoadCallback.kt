/*
 * Reacts to a reward-video load. When the video is cached, it fetches the ad from the manager,
 * attaches a listener and shows it. On failure it first removes the manager's backCallback from
 * MainThreadRunner and then reports the error. The listener holds this callback, so a show failure
 * takes the same path. A successful show also removes backCallback before onShown runs.
 */
package ads

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.ixvitro.playlet.ad.AdRewardManager
import app.delegate.NoOpInvocationHandler
import app.ext.MainThreadRunner
import java.lang.reflect.Proxy

class RewardedLoadCallback(
    private val rewardManager: AdRewardManager,
    private val onVerified: (() -> Unit)?,
    private val onShown: (() -> Unit)?,
    private val onError: ((String, String) -> Unit)?
) : GMRewardedAdLoadCallback {
    override fun onRewardVideoAdLoad() {}

    /**
     * A null or not-ready ad is reported through onRewardVideoLoadFail with code 11112, so
     * backCallback is removed on that path too.
     */
    override fun onRewardVideoCached() {
        val ad = rewardManager.rewardAd
        if (ad != null) {
            if (ad.isReady) {
                ad.setRewardAdListener(
                    RewardedListener(
                        onVerified,
                        rewardManager,
                        onShown,
                        this
                    )
                )
                ad.showRewardAd(rewardManager.activity)
                return
            }
        }
        onRewardVideoLoadFail(AdError(11112, "广告已经无效，建议重新请求"))
    }

    override fun onRewardVideoLoadFail(err: AdError) {
        // Both load and show failures pass through here, so backCallback is removed before the
        // caller hears of any error.
        MainThreadRunner.removeCallback(rewardManager.backCallback)
        onError?.invoke(err.code.toString(), err.message)
    }

    // 未覆写的回调交给空实现代理
    private class RewardedListener(
        private val onVerified: (() -> Unit)?,
        private val rewardManager: AdRewardManager,
        private val onShown: (() -> Unit)?,
        val loadCallback: RewardedLoadCallback
    ) : GMRewardedAdListener by (Proxy.newProxyInstance(
        GMRewardedAdListener::class.java.classLoader,
        arrayOf<Class<*>>(GMRewardedAdListener::class.java),
        NoOpInvocationHandler
    ) as GMRewardedAdListener) {
        /**
         * The reward item is ignored; only the verification signal is passed on.
         */
        override fun onRewardVerify(rewardItem: RewardItem) {
            onVerified?.invoke()
        }

        override fun onRewardedAdShow() {
            MainThreadRunner.removeCallback(rewardManager.backCallback)
            onShown?.invoke()
        }

        /**
         * Show failures are routed through the load callback, so they get the same cleanup and the
         * same error format.
         */
        override fun onRewardedAdShowFail(err: AdError) {
            loadCallback.onRewardVideoLoadFail(err)
        }
    }
}
