package app.recommend

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Both flags start true; the flows replay nothing, so collectors miss earlier emissions.
 * feedTabEvents carries "feed main tab shown" (MainActivity), resumedEvents "recommend sub-tab
 * shown" (FeedFragment).
 */
object RecommendState {
    val feedTabEvents = MutableSharedFlow<Boolean>()
    val feedTabState = feedTabEvents.asSharedFlow()
    var feedTabShown = true
    val resumedEvents = MutableSharedFlow<Boolean>()
    val resumedState = resumedEvents.asSharedFlow()
    var resumed = true
}
