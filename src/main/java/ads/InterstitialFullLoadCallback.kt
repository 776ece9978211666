/*
 * Handles an interstitial-full load result. When the ad is cached, it takes the ad from the
 * manager, attaches a listener that forwards show, show-failure and close events to the caller's
 * lambdas, and shows the ad in the manager's activity. A load failure, a missing or not-ready ad,
 * and a show failure each end in onError, with the numeric code turned into a string.
 */
package ads

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import com.ixvitro.playlet.ad.AdInterstitialFullManager
import app.delegate.NoOpInvocationHandler
import java.lang.reflect.Proxy

class InterstitialFullLoadCallback(
    private val adManager: AdInterstitialFullManager,
    private val onClosed: (() -> Unit)?,
    private val onShown: (() -> Unit)?,
    private val onError: ((String, String) -> Unit)?
) : GMInterstitialFullAdLoadCallback {
    /**
     * Nothing is done here; showing waits for the cached callback.
     */
    override fun onInterstitialFullAdLoad() {}

    override fun onInterstitialFullCached() {
        // The ad is read from the manager rather than passed in, so it must be stored there before
        // loading starts; a null or not-ready ad falls through to the fixed 11112 error below.
        val ad: GMInterstitialFullAd? = adManager.interstitialAd
        if (ad != null) {
            if (ad.isReady()) {
                ad.setAdInterstitialFullListener(
                    InterstitialFullListener(
                        onClosed,
                        onShown,
                        onError
                    )
                )
                // The listener is attached before showAd so that the show, show-fail and close
                // events reach the caller.
                ad.showAd(adManager.activity)
                return
            }
        }
        onInterstitialFullLoadFail(AdError(11112, "广告已经无效，建议重新请求"))
    }

    /**
     * For example, an AdError with code 40000 reaches the caller as ("40000", message).
     */
    override fun onInterstitialFullLoadFail(err: AdError) {
        onError?.invoke(err.code.toString(), err.message)
    }

    // 未覆写的回调交给空实现代理
    private class InterstitialFullListener(
        private val onClosed: (() -> Unit)?,
        private val onShown: (() -> Unit)?,
        private val onError: ((String, String) -> Unit)?
    ) : GMInterstitialFullAdListener by (Proxy.newProxyInstance(
        GMInterstitialFullAdListener::class.java.classLoader,
        arrayOf<Class<*>>(GMInterstitialFullAdListener::class.java),
        NoOpInvocationHandler
    ) as GMInterstitialFullAdListener) {
        /**
         * The delegate is a dynamic proxy backed by NoOpInvocationHandler, so only these three
         * overrides carry behaviour and every other listener method goes to that handler.
         */
        override fun onInterstitialFullShow() {
            onShown?.invoke()
        }

        override fun onInterstitialFullShowFail(err: AdError) {
            onError?.invoke(err.code.toString(), err.message)
        }

        override fun onInterstitialFullClosed() {
            onClosed?.invoke()
        }
    }
}
