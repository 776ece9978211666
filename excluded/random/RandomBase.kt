/*
 * Declares an abstract integer source whose companion object is itself a serializable instance
 * that forwards each nextInt call to the platform-supplied default random.
 */
package random

import java.io.Serializable
import platform.PlatformSupport

abstract class RandomBase {
    abstract fun nextInt(): Int

    companion object Shared : RandomBase(), Serializable {
        val platformRandom: RandomBase = PlatformSupport.instance.defaultRandom()

        override fun nextInt(): Int = platformRandom.nextInt()
    }
}
