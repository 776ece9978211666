/*
 * Collects every event from CollectEvents.readOnlyEvents and applies each one to this fragment's
 * PlayView through CollectStateUpdater. It runs until the flow ends or the caller's coroutine is
 * cancelled.
 */
package app.recommend

import com.ixvitro.playlet.ui.fragment.CollectEvents
import com.ixvitro.playlet.ui.fragment.ItemRecommendFragment
import com.ixvitro.playlet.ui.widget.PlayView

/**
 * 接收收藏状态变化
 */
suspend fun ItemRecommendFragment.collectFlow(view: PlayView) {
    CollectEvents.readOnlyEvents.collect(CollectStateUpdater(this, view))
}
