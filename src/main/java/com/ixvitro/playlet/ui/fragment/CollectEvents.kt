/*
 * A process-wide event bus for collect changes: writers emit into events, and readers collect
 * readOnlyEvents, which cannot emit.
 */
package com.ixvitro.playlet.ui.fragment

import com.ixvitro.playlet.model.CollectItemModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object CollectEvents {
    /**
     * (collected, new total, item). With no replay, events emitted before collection starts are lost.
     */
    val events = MutableSharedFlow<Triple<Boolean, String, CollectItemModel>>()
    val readOnlyEvents = events.asSharedFlow()
}
