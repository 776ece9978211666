package app.ext

import kotlin.jvm.internal.Lambda

/**
 * A zero-argument action that does nothing and returns Unit.
 */
object LastStopAction : Lambda<Unit>(0), () -> Unit {

    operator public override fun invoke(): Unit {
        return Unit
    }
}
