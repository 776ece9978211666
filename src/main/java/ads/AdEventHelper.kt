/*
 * Holds process-wide ad state in one object: a soft reference to the splash ad with its screen
 * position, and a shared flow for login events. attach registers a lifecycle watcher once, and
 * that watcher clears the splash reference whenever any screen resumes.
 */
package ads

import android.app.Activity
import android.app.Application
import app.delegate.NoOpInvocationHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import java.lang.ref.SoftReference
import java.lang.reflect.Proxy

/**
 * Hands the finished splash ad over to the next screen (the ad and where its view was on
 * screen), and carries the login event.
 */
object AdEventHelper {
    var splashAdRef: SoftReference<GMSplashAd?>? = null
    /**
     * Filled in place; being a val, the array itself is never replaced.
     */
    val splashLocation = IntArray(2)
    private var attached = false

    /** The login event, emitted after a login completes (app.session login handlers). */
    val loginFlow = MutableSharedFlow<Boolean>()

    fun getInstance(): AdEventHelper = this

    /**
     * Watches the app's screens once: when the next screen comes up, the handed-over splash ad is
     * let go.
     */
    fun attach(app: Application) {
        if (attached) return
        attached = true
        // Kotlin delegation forwards every callback except onActivityResumed to the proxy built on
        // NoOpInvocationHandler. Because any screen's resume clears the reference, the next screen
        // must read it in onCreate or onStart, before its own onResume.
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks by (Proxy.newProxyInstance(
            Application.ActivityLifecycleCallbacks::class.java.classLoader,
            arrayOf(Application.ActivityLifecycleCallbacks::class.java),
            NoOpInvocationHandler
        ) as Application.ActivityLifecycleCallbacks) {
            override fun onActivityResumed(activity: Activity) {
                splashAdRef = null
            }
        })
    }
}
