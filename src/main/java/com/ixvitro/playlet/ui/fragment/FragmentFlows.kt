package com.ixvitro.playlet.ui.fragment

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object FragmentFlows {
    /**
     * With no replay, events emitted before collection starts are lost.
     */
    val events = MutableSharedFlow<Any?>()
    val readOnlyEvents = events.asSharedFlow()
}
