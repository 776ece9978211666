/*
 * Runs a deferred interstitial load. It creates an ad for the manager's activity under adId,
 * stores it on the manager and loads it into the given slot.
 */
package ads

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull
import com.ixvitro.playlet.ad.AdInterstitialFullManager

class InterstitialLoadTask(
    @JvmField val adManager: AdInterstitialFullManager,
    @JvmField val adId: String,
    @JvmField val slot: GMAdSlotInterstitialFull,
    @JvmField val onShown: (() -> Unit)?,
    @JvmField val onFailed: ((String, String) -> Unit)?,
    @JvmField val onClosed: (() -> Unit)?
) : Runnable {
    /**
     * Registers the manager as a lifecycle observer of its activity before loading. Any callback
     * may be null.
     */
    override fun run() {
        val activity = adManager.activity
        activity.lifecycle.addObserver(adManager)
        val interstitialFullAd = GMInterstitialFullAd(activity, adId)
        adManager.interstitialAd = interstitialFullAd
        // The handlers are passed in the order onClosed, onShown, onFailed, which differs from the
        // order of this class's constructor.
        interstitialFullAd.loadAd(
            slot,
            InterstitialFullLoadCallback(adManager, onClosed, onShown, onFailed)
        )
    }
}
