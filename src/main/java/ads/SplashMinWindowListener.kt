/*
 * Watches the splash ad's minimized-window phase: when it starts, the manager finishes the splash,
 * and play-finish does nothing.
 */
package ads

import com.bytedance.msdk.api.v2.ad.splash.GMSplashMinWindowListener
import com.ixvitro.playlet.ad.AdSplashManager

/**
 * 开屏广告最小窗口监听器
 */
class SplashMinWindowListener(
    private val splashManager: AdSplashManager
) : GMSplashMinWindowListener {
    override fun onMinWindowStart() {
        AdEventHelper.getInstance()
        splashManager.finishSplash()
    }

    override fun onMinWindowPlayFinish() {}
}
