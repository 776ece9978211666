/*
 * Bridges the ad SDK's settings-config callback to reward-video loading: configLoad posts a
 * RewardLoadTask to the main-thread handler with the manager, a fixed ad unit id, the slot and the
 * caller's callbacks.
 */
package ads

import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo
import com.ixvitro.playlet.ad.AdRewardManager
import app.ext.MainThreadRunner

/**
 * 激励视频配置加载回调
 */
class RewardConfigCallback(
    private val rewardManager: AdRewardManager,
    private val rewardSlot: GMAdSlotRewardVideo,
    private val onShown: (() -> Unit)?,
    private val onError: ((String, String) -> Unit)?,
    private val onClosed: (() -> Unit)?
) : GMSettingConfigCallback {
    private val adUnitId = "YOUR_REWARD_AD_UNIT_ID"

    /**
     * onClosed goes into RewardLoadTask's onFinished slot, which later reaches
     * RewardedLoadCallback as onVerified.
     */
    override fun configLoad() {
        MainThreadRunner.mainHandler.post(
            RewardLoadTask(
                rewardManager,
                adUnitId,
                rewardSlot,
                onShown,
                onError,
                onClosed
            )
        )
    }
}
