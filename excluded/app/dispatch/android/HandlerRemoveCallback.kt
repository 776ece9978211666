/*
 * Removes the stored task from the handler context's handler, whatever the cause.
 */
package app.dispatch.android

internal class HandlerRemoveCallback(
    private val handler: HandlerContext, private val task: DispatchRunnable
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        handler.handler.removeCallbacks(task)
    }
}
