/*
 * Attaches an ImmersionBarObserver to the lifecycle of every ComponentActivity as it starts,
 * acting as an Application.ActivityLifecycleCallbacks. Only onActivityStarted does any work here;
 * the other six callbacks are handed unchanged to the proxy field.
 */
package app.ext

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.activity.ComponentActivity
import app.delegate.NoOpInvocationHandler
import com.ixvitro.playlet.ext.ImmersionBarObserver
import java.lang.reflect.Proxy

/**
 * 监听全局Activity生命周期
 */
class ActivityLifecycleDelegate : Application.ActivityLifecycleCallbacks {
    /**
     * Every callback except onActivityStarted is passed to this proxy, whose calls all go to
     * NoOpInvocationHandler.
     */
    private val delegate: Application.ActivityLifecycleCallbacks =
        Proxy.newProxyInstance(
            Application.ActivityLifecycleCallbacks::class.java.classLoader,
            arrayOf<Class<*>>(Application.ActivityLifecycleCallbacks::class.java),
            NoOpInvocationHandler
        ) as Application.ActivityLifecycleCallbacks

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        delegate.onActivityCreated(activity, savedInstanceState)
    }

    /**
     * This runs on every start, including a return from the background, and each call adds a fresh
     * observer instance, so an activity that starts several times ends up with several observers.
     */
    override fun onActivityStarted(activity: Activity) {
        // Plain Activity subclasses have no Lifecycle to observe, so they are skipped.
        if (activity is ComponentActivity) {
            activity.lifecycle.addObserver(ImmersionBarObserver(activity))
        }
    }

    override fun onActivityResumed(activity: Activity) {
        delegate.onActivityResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        delegate.onActivityPaused(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        delegate.onActivityStopped(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        delegate.onActivitySaveInstanceState(activity, outState)
    }

    override fun onActivityDestroyed(activity: Activity) {
        delegate.onActivityDestroyed(activity)
    }
}
