/*
 * Starts loading a rewarded video ad through the mediation SDK for the PlayFragment's
 * adRewardManager. It builds a muted, portrait ad slot that carries the given JSON as custom data
 * for every ad network, then schedules the manager's backCallback. If the SDK configuration has
 * already loaded, it creates the ad on the manager's activity and loads it at once. Otherwise it
 * stores and registers a RewardConfigCallback that holds the same slot and callbacks. Either way,
 * a failure goes to RewardErrorCallback and closing the ad goes to ResetPlayStateAction.
 */
package app.recommend

import android.content.pm.ActivityInfo
import app.ext.MainThreadRunner
import app.session.UserSession
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo
import com.ixvitro.playlet.ui.fragment.PlayFragment
import ads.RewardConfigCallback
import ads.RewardedLoadCallback
import org.json.JSONObject

class RewardAdLoadAction(
    private val fragment: PlayFragment,
    private val json: JSONObject,
) : () -> Unit {
    override fun invoke() {
        // 加载激励视频广告
        val parameterJson = json.toString()
        val rewardAdManager = fragment.adRewardManager
        // When no user is signed in, an empty user ID is sent.
        val userId = UserSession.userInfo?.id ?: ""
        // Every network key receives the same serialized JSON string.
        val customData = mapOf(
            "pangle" to parameterJson,
            "gdt" to parameterJson,
            "ks" to parameterJson,
            "baidu" to parameterJson,
            "gromoreExtra" to parameterJson
        )
        val adSlot = GMAdSlotRewardVideo.Builder()
            .setVolume(0f)
            .setMuted(true)
            .setBidNotify(true)
            .setUseSurfaceView(false)
            .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
            .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
            .setCustomData(customData)
            .setUserID(userId)
            .setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .build()
        val onLoadAdFail = RewardErrorCallback
        val onRewardAdClose = ResetPlayStateAction(fragment)
        // Posted with a 10000 ms delay in both branches, whether or not the ad is loaded first.
        MainThreadRunner.postDelayed(10000, rewardAdManager.backCallback)
        if (GMMediationAdSdk.configLoadSuccess()) {
            val activity = rewardAdManager.activity
            // Makes the manager observe the activity's lifecycle before the ad is created on that
            // activity.
            activity.lifecycle.addObserver(rewardAdManager)
            val rewardAd = GMRewardAd(
                activity,
                "YOUR_REWARD_AD_UNIT_ID"
            )
            rewardAdManager.rewardAd = rewardAd
            rewardAd.loadAd(
                adSlot,
                RewardedLoadCallback(
                    rewardAdManager,
                    onRewardAdClose,
                    null,
                    onLoadAdFail
                )
            )
        } else {
            val configCallback = RewardConfigCallback(
                rewardAdManager,
                adSlot, null, onLoadAdFail, onRewardAdClose
            )
            // The callback is kept on the manager as well as registered with the SDK.
            rewardAdManager.configCallback = configCallback
            GMMediationAdSdk.registerConfigCallback(configCallback)
        }
    }
}
