package app.recommend

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Both flags start true; the flows replay nothing, so collectors miss earlier emissions.
 */
object RecommendState {
    val loginEvents = MutableSharedFlow<Boolean>()
    val loginState = loginEvents.asSharedFlow()
    var loggedIn = true
    val resumedEvents = MutableSharedFlow<Boolean>()
    val resumedState = resumedEvents.asSharedFlow()
    var resumed = true
}
