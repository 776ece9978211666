/*
 * Runnable that starts a reward-video load: it registers the manager as a lifecycle observer of
 * its activity, creates the ad for the given unit id, stores it on the manager and loads it with a
 * RewardedLoadCallback.
 */
package ads

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo
import com.ixvitro.playlet.ad.AdRewardManager

class RewardLoadTask(
    private val rewardManager: AdRewardManager,
    private val rewardAdId: String,
    private val rewardSlot: GMAdSlotRewardVideo,
    private val onShown: (() -> Unit)?,
    private val onError: ((String, String) -> Unit)?,
    private val onFinished: (() -> Unit)?
) : Runnable {
    override fun run() {
        val activity = rewardManager.activity
        activity.lifecycle.addObserver(rewardManager)
        val ad = GMRewardAd(activity, rewardAdId)
        // The ad is stored before loadAd because RewardedLoadCallback reads rewardManager.rewardAd
        // once the video is cached.
        rewardManager.rewardAd = ad
        // onFinished is passed in the onVerified position, so it fires on reward verification, not
        // on close.
        ad.loadAd(
            rewardSlot,
            RewardedLoadCallback(
                rewardManager,
                onFinished,
                onShown,
                onError
            )
        )
    }
}
