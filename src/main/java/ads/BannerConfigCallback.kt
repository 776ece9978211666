/*
 * Waits for the mediation SDK's config to finish loading and then queues a banner load on the main
 * thread, carrying over the fields of the original request.
 */
package ads

import app.ext.MainThreadRunner
import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner
import com.ixvitro.playlet.ad.AdBannerManager

class BannerConfigCallback(
    @JvmField val manager: AdBannerManager,
    @JvmField val adId: String,
    @JvmField val bannerSlot: GMAdSlotBanner,
    @JvmField val onLoaded: (() -> Unit)?,
    @JvmField val onFailed: ((String, String) -> Unit)?,
    @JvmField val onClosed: (() -> Unit)?
) : GMSettingConfigCallback {

    override fun configLoad() {
        // The load is posted to the main handler rather than run inline, and kind 0 sends
        // AdLoadTask to loadBanner with bannerSlot.
        MainThreadRunner.mainHandler.post(
            AdLoadTask(
                manager = manager,
                adId = adId,
                slot = bannerSlot,
                onLoaded = onLoaded,
                onFailed = onFailed,
                onClosed = onClosed,
                kind = 0
            )
        )
    }
}
