/*
 * Bridges RecommendState.feedTabState to a callback while owner is RESUMED. Each new distinct
 * value is stored in RecommendState.feedTabShown, and the callback gets that value combined with
 * RecommendState.resumed.
 */
package app.recommend

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Suspends until owner is destroyed; collection runs only while RESUMED and restarts on each
 * resume.
 */
suspend fun feedTabStateCoroutine(
    owner: LifecycleOwner,
    callback: (Boolean) -> Unit,
) {
    // The block is cancelled when the owner drops below RESUMED and starts fresh on the next
    // resume. Because of that restart, the first value after a resume passes distinctUntilChanged
    // again.
    owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // feedTabState has no replay, so values emitted while not RESUMED are never seen here.
        RecommendState.feedTabState.distinctUntilChanged().collectLatest { state ->
            RecommendState.feedTabShown = state
            // Reports true only while both flags are set
            callback(RecommendState.feedTabShown && RecommendState.resumed)
        }
    }
}
