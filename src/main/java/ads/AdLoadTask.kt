/*
 * Runs a deferred ad load. It sends the request to the banner or the splash manager according to
 * kind and passes the callbacks through unchanged.
 */
package ads

import androidx.lifecycle.DefaultLifecycleObserver
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner
import com.bytedance.msdk.api.v2.slot.GMAdSlotBase
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash
import com.ixvitro.playlet.ad.AdBannerManager
import com.ixvitro.playlet.ad.AdSplashManager

class AdLoadTask(
    @JvmField val manager: DefaultLifecycleObserver,
    @JvmField val adId: String,
    @JvmField val slot: GMAdSlotBase,
    @JvmField val onLoaded: (() -> Unit)?,
    @JvmField val onFailed: ((String, String) -> Unit)?,
    @JvmField val onClosed: (() -> Unit)?,
    @JvmField val kind: Int // 0 = Banner, 1 = Splash
) : Runnable {
    override fun run() {
        // Kind 0 loads a banner, and any other value, not only 1, takes the splash branch. The
        // manager and slot are cast to fit the branch, so a mismatched pair, such as kind 0 with a
        // splash manager, throws ClassCastException when run.
        if (kind == 0) {
            (manager as AdBannerManager).loadBanner(
                adId = adId,
                adSlot = slot as GMAdSlotBanner,
                onLoaded = onLoaded,
                onFailed = onFailed,
                onClosed = onClosed
            )
        } else {
            (manager as AdSplashManager).loadSplash(
                adId = adId,
                gmAdSlotSplash = slot as GMAdSlotSplash,
                onLoaded = onLoaded,
                onFailed = onFailed,
                onClosed = onClosed
            )
        }
    }
}
