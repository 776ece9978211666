/*
 * Bridges the ad SDK's settings-config callback to splash loading: configLoad posts an AdLoadTask
 * to the main-thread handler with the manager, the caller-supplied ad unit id, the slot and the
 * callbacks.
 */
package ads

import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash
import com.ixvitro.playlet.ad.AdSplashManager
import app.ext.MainThreadRunner

/**
 * 开屏广告配置加载回调
 */
class SplashConfigCallback(
    private val splashManager: AdSplashManager,
    private val adUnitId: String,
    private val splashSlot: GMAdSlotSplash,
    private val onShown: (() -> Unit)?,
    private val onError: ((String, String) -> Unit)?,
    private val onFinished: (() -> Unit)?
) : GMSettingConfigCallback {

    /**
     * Unlike the interstitial and reward callbacks, the unit id comes from the constructor; the
     * trailing 1 is passed to AdLoadTask as given.
     */
    override fun configLoad() {
        MainThreadRunner.mainHandler.post(
            AdLoadTask(
                splashManager,
                adUnitId,
                splashSlot,
                onShown,
                onError,
                onFinished,
                1
            )
        )
    }
}
