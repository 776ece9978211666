/*
 * Lazily fetches the current Application by reflection on ActivityThread.currentApplication and
 * caches it for later reads.
 */
package app.ext

import android.annotation.SuppressLint
import android.app.Application

object ApplicationHolder {

    private var application : Application? = null

    val context : Application
    @SuppressLint("PrivateApi")
    get() {
        if (application == null) {
            try {
                application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null) as Application
            } catch (e: Exception) {
                // Any failure becomes this exception, without the original cause, and that
                // includes a null result failing the cast.
                throw IllegalStateException("ActivityThread init failed")
            }
        }

        return application!!
    }
}
