/*
 * Chooses the TimeSource this platform uses from the Android SDK level. The level is read once, by
 * reflection, so this class also loads where android.os.Build is absent.
 */
package platform

import base.Platform
import cleaner.AndroidChainCleaner
import random.ThreadLocalRandomProvider
import random.TimeSource

open class AndroidPlatform : Platform() {

    // Reads Build.VERSION.SDK_INT reflectively; null when it is unavailable or not positive.
    object SdkVersion {
        @JvmField
        val sdkInt: Int? =
                try {
                val buildVersionClass = Class.forName("android.os.Build\$VERSION")
                val sdkIntField = buildVersionClass.getField("SDK_INT")
                val value = sdkIntField.get(null)
                if (value is Int) {
                    value
                } else {
                    null
                }
            } catch (ignored: Throwable) {
                null
            } ?.takeIf { it > 0 }
    }

    final override fun buildChainCleaner(): TimeSource {
        val sdkInt = SdkVersion.sdkInt
        // Only a known level below 34 picks ThreadLocalRandomProvider, so 33 gives it; 34 or
        // higher, or a null level such as off Android, gives AndroidChainCleaner.
        return if (sdkInt != null && sdkInt < 34) {
            ThreadLocalRandomProvider()
        } else {
            AndroidChainCleaner()
        }
    }
}
