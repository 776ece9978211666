/*
 * Loads a banner at once if the mediation config is ready. Otherwise it registers a callback that
 * posts the same load once the config arrives.
 */
package ads

import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner
import com.ixvitro.playlet.ad.AdBannerManager

class BannerLoadTask(
    @JvmField val manager: AdBannerManager,
    @JvmField val adId: String,
    @JvmField val bannerSlot: GMAdSlotBanner,
    @JvmField val onLoaded: (() -> Unit)?,
    @JvmField val onFailed: ((String, String) -> Unit)?,
    @JvmField val onClosed: (() -> Unit)?
) : Runnable {

    override fun run() {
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
            // The callback is stored on the manager before it is registered, and each run made
            // while still waiting replaces the stored one.
            manager.gmConfigCallback = configCallback
            GMMediationAdSdk.registerConfigCallback(configCallback)
        }
    }
}
