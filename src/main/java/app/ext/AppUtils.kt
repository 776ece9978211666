/*
 * Small helpers built on the application context: string lookup, toasts that work from any thread,
 * and reified startActivity shortcuts.
 */
package app.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Toast

/**
 * Resolves the string through the application-wide context, so no Activity is needed. An unknown
 * id throws Resources.NotFoundException.
 */
fun resolveString(id: Int) : String{
    return ApplicationHolder.context.getString(id)
}

fun showToast(content: String) {
    // Toast needs a looper, so a thread without one gets one prepared here.
    if (Looper.myLooper() == null) {
        Looper.prepare()
    }

    Toast.makeText(ApplicationHolder.context, content, Toast.LENGTH_SHORT).show()
    // Off the main thread the looper runs what is already queued for the toast. Quitting safely
    // first lets loop() return once that is done, instead of blocking the calling thread.
    if (Thread.currentThread() != Looper.getMainLooper().thread) {
        Looper.myLooper()?.quitSafely()
        Looper.loop()
    }
}

/**
 * args runs on the new Intent before it starts, for example to add extras.
 */
inline fun <reified AC : Activity> Context.startActivity(args: Intent.() -> Unit) {
    startActivity(Intent(this, AC::class.java).apply(args))
}

inline fun <reified AC : Activity> Context.startActivity() {
    startActivity(Intent(this, AC::class.java))
}
