/*
 * A process-wide bus for VideoDetailModel updates: emitters use events, and collectors use
 * eventFlow, a read-only view of the same flow.
 */
package com.ixvitro.playlet.ui.fragment

import com.ixvitro.playlet.model.VideoDetailModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object VideoDetailEvents {
    /**
     * No replay is configured, so a collector only receives events emitted after it subscribes.
     */
    val events = MutableSharedFlow<VideoDetailModel>()
    val eventFlow: SharedFlow<VideoDetailModel> = events.asSharedFlow()
}
