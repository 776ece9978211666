package app.dispatch.android

import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the continuation with [Unit] without dispatching it again through [block].
 */
internal class DispatchRunnable(
    private val dispatcher: CancellableContinuation<Unit>,
    private val block: HandlerContext
) : Runnable {
    /**
     * Runs on the handler's thread and resumes the continuation in place.
     */
    override fun run() {
        with(dispatcher) { block.resumeUndispatched(Unit) }
    }
}
