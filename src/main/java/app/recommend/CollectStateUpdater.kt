/*
 * Applies collect events to a single fragment. It ignores events for other videos; otherwise it
 * writes the new flag and total into fragment.video and refreshes the PlayView.
 */
package app.recommend

import com.ixvitro.playlet.R
import com.ixvitro.playlet.model.CollectItemModel
import com.ixvitro.playlet.ui.fragment.ItemRecommendFragment
import com.ixvitro.playlet.ui.widget.PlayView
import kotlinx.coroutines.flow.FlowCollector

class CollectStateUpdater<T>(
    private val fragment: ItemRecommendFragment,
    private val view: PlayView,
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // These casts expect the Triple<Boolean, String, CollectItemModel> layout built by
        // collectEmit, and any other shape throws ClassCastException.
        val data = (value as Triple<*, *, *>)
        val collectItemModel = data.third as CollectItemModel
        if (collectItemModel.videoId != fragment.video.video_id)
            return
        // apply changes the existing object, and the assignment puts that same object back into
        // fragment.video.
        fragment.video = fragment.video.apply {
            is_collect = data.first as Boolean
            collect_total = data.second as String
        }
        view.setTitle(fragment.video.collect_total)
        view.setIcon(if (fragment.video.is_collect) R.mipmap.collect_on else R.mipmap.collect_off)
    }
}
