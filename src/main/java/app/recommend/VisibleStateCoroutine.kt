/*
 * Reports recommend-tab visibility to the callback while the owner is resumed, storing each new
 * resumed value and combining it with feedTabShown.
 */
package app.recommend

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun visibleStateCoroutine(
    owner: LifecycleOwner,
    callback: (Boolean) -> Unit,
) {
    // Collection restarts on each resume and stops below RESUMED; this call returns only once the
    // owner is destroyed.
    owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        RecommendState.resumedState.distinctUntilChanged().collectLatest { state ->
            RecommendState.resumed = state
            // Reports true only while both flags are set
            callback(RecommendState.feedTabShown && RecommendState.resumed)
        }
    }
}
