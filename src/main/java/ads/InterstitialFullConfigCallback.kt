/*
 * Bridges the ad SDK's settings-config callback to interstitial loading: when configLoad fires, it
 * posts an InterstitialLoadTask to the main-thread handler with the manager, a fixed ad unit id,
 * the slot and the caller's three callbacks.
 */
package ads

import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull
import com.ixvitro.playlet.ad.AdInterstitialFullManager
import app.ext.MainThreadRunner

/**
 * 插屏广告全屏配置加载回调
 */
class InterstitialFullConfigCallback(
    private val adManager: AdInterstitialFullManager,
    private val adSlot: GMAdSlotInterstitialFull,
    private val onShown: (() -> Unit)?,
    private val onError: ((String, String) -> Unit)?,
    private val onClosed: (() -> Unit)?
) : GMSettingConfigCallback {
    private val adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID"

    /**
     * The load is posted, not run inline, so it runs on the main handler whatever thread invokes
     * configLoad.
     */
    override fun configLoad() {
        MainThreadRunner.mainHandler.post(
            InterstitialLoadTask(
                adManager,
                adUnitId,
                adSlot,
                onShown,
                onError,
                onClosed
            )
        )
    }
}
