/*
 * Global flags: a writable enabled switch that stays true until set, and the build's debug flag.
 */
package app.util

import com.ixvitro.playlet.BuildConfig

/** Switches read at start-up: the Bundle extension switch and the debug flag handed to SDKs. */
object BundleExtensionsKt {
    @JvmStatic
    var enabled = true

    @JvmStatic
    val isDebug: Boolean = BuildConfig.DEBUG
}
