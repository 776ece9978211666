/*
 * Loads a full-screen interstitial when PlayActivity is paused and another screen is on top, using
 * the activity now at the top of the stack. All other lifecycle events go to a proxy built over
 * NoOpInvocationHandler. When the SDK config is ready, the ad is loaded directly. Otherwise a
 * config callback is kept on the manager and registered with the SDK.
 */
package ads

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import android.app.Activity
import android.app.Application
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.delegate.NoOpInvocationHandler
import app.ext.ActivityStack
import app.session.UserSession
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull
import com.ixvitro.playlet.ad.AdInterstitialFullManager
import com.ixvitro.playlet.ui.activity.PlayActivity
import java.lang.reflect.Proxy

class InterstitialLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    // Callbacks other than onActivityPaused go to a no-op proxy.
    @JvmField
    val delegate = Proxy.newProxyInstance(
        Application.ActivityLifecycleCallbacks::class.java.classLoader,
        arrayOf(Application.ActivityLifecycleCallbacks::class.java),
        NoOpInvocationHandler
    ) as Application.ActivityLifecycleCallbacks

    override fun onActivityCreated(@NonNull activity: Activity, @Nullable savedInstanceState: Bundle?) {
        delegate.onActivityCreated(activity, savedInstanceState)
    }

    override fun onActivityDestroyed(@NonNull activity: Activity) {
        delegate.onActivityDestroyed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity !is PlayActivity) return

        val top = ActivityStack.topActivity()
        // This returns early unless the top activity is a FragmentActivity that is not a
        // PlayActivity. The later cast to FragmentActivity depends on this check.
        if (top == null || top is PlayActivity || top !is FragmentActivity) return

        // Users for whom hasVipOrWealth is true get no interstitial.
        if (UserSession.hasVipOrWealth()) return

        // topActivity() is called a second time here, and the !! assumes the stack still has a top
        // between the two calls.
        val topActivity = ActivityStack.topActivity()!!

        val interstitialManager = AdInterstitialFullManager(activity = topActivity as FragmentActivity)

        // The slot is muted with zero volume and in portrait, and its network options are built
        // from GMAdOptionUtil.
        val slot: GMAdSlotInterstitialFull = GMAdSlotInterstitialFull.Builder()
            .setVolume(0f)
            .setMuted(true)
            .setBidNotify(true)
            .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
            .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
            .setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .build()

        // When the config is ready, the manager observes the top activity's lifecycle and holds
        // the ad before loadAd. The load callback gets no closed, shown or failed handlers.
        if (GMMediationAdSdk.configLoadSuccess()) {
            topActivity.lifecycle.addObserver(interstitialManager)
            val interstitialFullAd = GMInterstitialFullAd(topActivity, "YOUR_AD_UNIT_ID")
            interstitialManager.interstitialAd = interstitialFullAd
            interstitialFullAd.loadAd(slot, InterstitialFullLoadCallback(interstitialManager, null, null, null))
        } else {
            // Otherwise the manager keeps the config callback, which carries the same slot, and
            // the SDK calls it once the config has loaded.
            val gmSettingConfigCallback = InterstitialFullConfigCallback(interstitialManager, slot, null, null, null)
            interstitialManager.configCallback = gmSettingConfigCallback
            GMMediationAdSdk.registerConfigCallback(gmSettingConfigCallback)
        }
    }

    override fun onActivityResumed(@NonNull activity: Activity) {
        delegate.onActivityResumed(activity)
    }

    override fun onActivitySaveInstanceState(@NonNull activity: Activity, @NonNull outState: Bundle) {
        delegate.onActivitySaveInstanceState(activity, outState)
    }

    override fun onActivityStarted(@NonNull activity: Activity) {
        delegate.onActivityStarted(activity)
    }

    override fun onActivityStopped(@NonNull activity: Activity) {
        delegate.onActivityStopped(activity)
    }
}
