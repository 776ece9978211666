/*
 * Gives each thread its own java.util.Random, created on that thread's first access.
 */
package random

import java.util.Random
import kotlin.concurrent.getOrSet

internal class ThreadLocalRandomProvider : RandomSource() {
    private val storage = ThreadLocal<Random>()
    override val random: Random
        get() = storage.getOrSet { Random() }
}
