/*
 * A Timer task that, when it fires on the timer's thread, hands a banner request to the main
 * thread as a BannerLoadTask.
 */
package ads

import app.ext.MainThreadRunner
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner
import com.ixvitro.playlet.ad.AdBannerManager
import java.util.TimerTask

class BannerDelayTask(
    @JvmField val manager: AdBannerManager,
    @JvmField val adId: String,
    @JvmField val bannerSlot: GMAdSlotBanner,
    @JvmField val onLoaded: (() -> Unit)?,
    @JvmField val onFailed: ((String, String) -> Unit)?,
    @JvmField val onClosed: (() -> Unit)?
) : TimerTask() {

    override fun run() {
        // No ad work happens on the timer thread; BannerLoadTask checks config state once it runs
        // on the main thread.
        MainThreadRunner.mainHandler.post(
            BannerLoadTask(
                manager = manager,
                adId = adId,
                bannerSlot = bannerSlot,
                onLoaded = onLoaded,
                onFailed = onFailed,
                onClosed = onClosed
            )
        )
    }
}
