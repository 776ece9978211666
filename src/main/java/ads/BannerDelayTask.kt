package ads

import app.ext.MainThreadRunner
import callback.BiCallback
import callback.UnitCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner
import com.ixvitro.playlet.ad.AdBannerManager
import result.UnitResult
import java.util.TimerTask

class BannerDelayTask(
    @JvmField val manager: AdBannerManager,
    @JvmField val adId: String,
    @JvmField val bannerSlot: GMAdSlotBanner,
    @JvmField val onLoaded: UnitCallback<UnitResult>,
    @JvmField val onFailed: BiCallback<String, String, UnitResult>,
    @JvmField val onClosed: UnitCallback<UnitResult>
) : TimerTask() {

    /**
     * A TimerTask runs on the Timer's thread, so the load is handed to the main handler. Config
     * readiness is checked there, not here.
     */
    override fun run() {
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
