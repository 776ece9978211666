/*
 * A function that does nothing when invoked, fitting an () -> Unit action slot.
 */
package app.ext

object LastStopAction : () -> Unit {

    override fun invoke() {
    }
}
