/*
 * Collects VideoDetailEvents.eventFlow and stores each emitted VideoDetailModel as the play
 * fragment's videoDetailModel, replacing the previous one. Collection lasts until the flow
 * completes or the calling coroutine is cancelled.
 */
package app.recommend

import com.ixvitro.playlet.model.VideoDetailModel
import com.ixvitro.playlet.ui.fragment.PlayFragment
import com.ixvitro.playlet.ui.fragment.VideoDetailEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class VideoDetailBinder(
    private val playFragment: PlayFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        VideoDetailEvents.eventFlow.collect(VideoDetailCollector(playFragment))

    }

    class VideoDetailCollector(
        private val playFragment: PlayFragment
    ) : FlowCollector<VideoDetailModel> {

        override suspend fun emit(value: VideoDetailModel) {

            playFragment.videoDetailModel = value

        }

    }

}
