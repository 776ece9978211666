package app.recommend

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Both flags start true; the flows replay nothing, so collectors miss earlier emissions.
 * refreshEvents carries "feed main tab shown" (MainActivity), resumedEvents "recommend sub-tab
 * shown" (ScanRecordFragment).
 */
object RecommendState {
    val refreshEvents = MutableSharedFlow<Boolean>()
    val feedTabState = refreshEvents.asSharedFlow()
    var loggedIn = true
    val resumedEvents = MutableSharedFlow<Boolean>()
    val resumedState = resumedEvents.asSharedFlow()
    var resumed = true
}
