package app.dispatch.android

import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the continuation with [Unit] without dispatching it again through [dispatcher].
 */
internal class DispatchRunnable(
    private val continuation: CancellableContinuation<Unit>,
    private val dispatcher: HandlerContext
) : Runnable {
    /**
     * Runs on the handler's thread and resumes the continuation in place.
     */
    override fun run() {
        with(continuation) { dispatcher.resumeUndispatched(Unit) }
    }
}
