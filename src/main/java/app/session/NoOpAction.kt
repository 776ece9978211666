/*
 * Supplies a stateless function object that does nothing when invoked.
 */
package app.session

/** 空实现的回调 */
data object NoOpAction : () -> Unit {
    override fun invoke() {}
}
