package com.ixvitro.playlet.ui.fragment

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object FragmentFlows2 {
    /**
     * No replay is configured, so a collector only receives events emitted after it subscribes.
     */
    val events = MutableSharedFlow<Triple<Boolean, String, Any>>()
    val eventFlow: SharedFlow<Triple<Boolean, String, Any>> = events.asSharedFlow()
}
