package ads

import callback.BiCallback
import callback.UnitCallback
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner
import com.ixvitro.playlet.ad.AdBannerManager
import result.UnitResult

class BannerLoadTask(
    @JvmField val manager: AdBannerManager,
    @JvmField val adId: String,
    @JvmField val bannerSlot: GMAdSlotBanner,
    @JvmField val onLoaded: UnitCallback<UnitResult>,
    @JvmField val onFailed: BiCallback<String, String, UnitResult>,
    @JvmField val onClosed: UnitCallback<UnitResult>
) : Runnable {

    override fun run() {
        // Loads at once if the SDK config is ready. Otherwise the banner load waits until config
        // arrives.
        if (GMMediationAdSdk.configLoadSuccess()) {
            // Config already loaded, load directly
            manager.loadBanner(adId, bannerSlot, onLoaded, onFailed, onClosed)
        } else {
            // Wait for config callback
            val configCallback = BannerConfigCallback(
                manager = manager,
                adId = adId,
                bannerSlot = bannerSlot,
                onLoaded = onLoaded,
                onFailed = onFailed,
                onClosed = onClosed
            )
            // Stored on the manager alongside the SDK registration. The load itself runs later
            // from configLoad.
            manager.configCallback = configCallback
            GMMediationAdSdk.registerConfigCallback(configCallback)
        }
    }
}
