/*
 * Activity lifecycle callbacks that keep ActivityStack current and detect the app moving between
 * foreground and background. Created activities are pushed, finishing ones are removed on pause,
 * and any that remain are removed on destroy. Starts and stops move startedCount, and the first
 * start or the last stop runs the matching action and emits a state on that activity's
 * lifecycleScope. Callbacks it does not need go to a proxy that ignores them.
 */
package app.ext

import android.app.Activity
import android.app.Application.ActivityLifecycleCallbacks
import android.os.Bundle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import app.delegate.NoOpInvocationHandler

import kotlinx.coroutines.launch

import java.lang.reflect.Proxy

/**
 * firstStartAction runs on leaving the background, and lastStopAction runs when startedCount
 * returns to zero.
 */
class AppStackCallbacks(val firstStartAction: () -> Unit, val lastStopAction: () -> Unit) :
    ActivityLifecycleCallbacks {

    // Receives the callbacks this class has no use for and does nothing with them.
    val delegate: ActivityLifecycleCallbacks = Proxy.newProxyInstance(ActivityLifecycleCallbacks::class.java.classLoader, arrayOf<Class<*>>(
        ActivityLifecycleCallbacks::class.java), NoOpInvocationHandler) as ActivityLifecycleCallbacks

    /**
     * Created activities are pushed onto the stack.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityStack.activityStack.get()?.add(activity)
    }

    /**
     * Only a start that finds inBackground true fires, so with two activities the second start
     * only raises the count to 2. The false state is emitted only for a LifecycleOwner activity,
     * but the action runs either way.
     */
    override fun onActivityStarted(activity: Activity) {
        ActivityStack.startedCount = ActivityStack.startedCount + 1
        if (ActivityStack.inBackground) {
            ActivityStack.inBackground = false
            firstStartAction.invoke()
            if (activity is LifecycleOwner) {
                activity.lifecycleScope.launch {
                    ActivityStack.stateEvents.emit(false)
                }
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        delegate.onActivityDestroyed(activity)
        // An activity destroyed without finishing (a recreation) leaves the stack here.
        ActivityStack.activityStack.get()?.remove(activity)
    }

    /**
     * Removing on pause drops a finishing activity before it is destroyed, so topActivity stops
     * returning it sooner; the later remove on destroy finds nothing.
     */
    override fun onActivityPaused(activity: Activity) {
        if (activity.isFinishing) {
            ActivityStack.activityStack.get()?.remove(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        delegate.onActivityResumed(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        delegate.onActivitySaveInstanceState(activity, outState)
    }

    /**
     * The count never goes below zero, so a stop that arrives at zero still takes the background
     * branch. With two started, the first stop leaves 1, and the second sets inBackground, runs
     * lastStopAction and emits true.
     */
    override fun onActivityStopped(activity: Activity) {
        ActivityStack.startedCount = maxOf(ActivityStack.startedCount - 1, 0)
        if (ActivityStack.startedCount == 0) {
            ActivityStack.inBackground = true
            lastStopAction.invoke()
            if (activity is LifecycleOwner) {
                activity.lifecycleScope.launch {
                    ActivityStack.stateEvents.emit(true)
                }
            }
        }
    }
}
