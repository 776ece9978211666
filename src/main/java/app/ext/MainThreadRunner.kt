/*
 * Posts and cancels Runnables on one Handler bound to the main Looper, so work queued from any
 * thread runs on the main thread.
 */
package app.ext

import android.os.Handler
import android.os.Looper

/**
 * 在主线程上进行调度任务
 */
object MainThreadRunner {
    val mainHandler = Handler(Looper.getMainLooper())

    fun postDelayed(delayMillis: Long, runnable: Runnable) {
        mainHandler.postDelayed(runnable, delayMillis)
    }

    fun removeCallback(runnable: Runnable) {
        mainHandler.removeCallbacks(runnable)
    }
}
