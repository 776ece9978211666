/*
 * Keeps a play screen's collect count and icon in step with collect events raised elsewhere.
 * Invoking the binder starts collecting CollectEvents.readOnlyEvents with a collector that holds
 * the same fragment and view. For each event whose item matches the fragment's current video, the
 * collector writes the collected flag and total into the fragment's detail model and then redraws
 * the view's title and icon from that model.
 */
package app.recommend

import com.ixvitro.playlet.R
import com.ixvitro.playlet.model.CollectItemModel
import com.ixvitro.playlet.ui.fragment.CollectEvents
import com.ixvitro.playlet.ui.fragment.PlayFragment
import com.ixvitro.playlet.ui.widget.PlayView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class CollectStateBinder(
    private val playFragment: PlayFragment,
    private val playView: PlayView
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // collect only returns when the flow completes or the calling coroutine is cancelled; the
        // scope argument is not used.
        CollectEvents.readOnlyEvents.collect(CollectStateCollector(playFragment, playView))
    }

    class CollectStateCollector(
        private val playFragment: PlayFragment,
        private val playView: PlayView
    ) : FlowCollector<Triple<Boolean, String, CollectItemModel>> {

        override suspend fun emit(
            value: Triple<Boolean, String, CollectItemModel>
        ) {

            value.run {

                // only the video shown in this fragment is updated
                if (third.videoId == playFragment.videoDetailModel.videoId) {

                    playFragment.videoDetailModel.let {
                        // Event fields are (collected flag, new total text, collected item); true
                        // is stored as isCollect 1 and false as 0.
                        it.isCollect = if (first) 1 else 0
                        it.collect_total = second
                        playFragment.videoDetailModel = it
                    }

                    playView.setTitle(playFragment.videoDetailModel.collect_total)

                    // Same icons as CollectToggleHandler: collect_on when collected,
                    // collect_off otherwise.
                    playView.setIcon(if (playFragment.videoDetailModel.isCollect == 1) R.mipmap.collect_on else R.mipmap.collect_off)

                }

            }

        }

    }

}
