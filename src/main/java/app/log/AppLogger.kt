/*
 * Writes messages to logcat under one fixed tag through Log.println, and drops them whenever
 * enabled is false. enabled starts as true.
 */
package app.log

import android.util.Log

/** The app's logger: `log(priority, message)` with android.util.Log priorities, off unless enabled. */
object AppLogger {
    @JvmStatic
    var enabled = true

    @JvmStatic
    fun log(priority: Int, message: String) {
        if (enabled) Log.println(priority, "Playlet", message)
    }
}
