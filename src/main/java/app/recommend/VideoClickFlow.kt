/*
 * Passes the clicked section item's video id to the video view holder's callback; the click's Unit
 * value is ignored.
 */
package app.recommend

import com.ixvitro.playlet.model.TheaterModel
import com.ixvitro.playlet.ui.fragment.TheaterFragment

class VideoClickFlow(
    private val videoViewHolder: TheaterFragment.VideoViewHolder,
    private val item: TheaterModel
) : suspend (Unit) -> Unit {

    override suspend operator fun invoke(click: Unit) {
        videoViewHolder.callback(item.data.video_id)
    }

}
