/*
 * Loads one video's details for the all-videos screen. invoke reads the item's video_id, requests
 * its detail from Repository, and observes the result with a VideoDetailHandler tied to the
 * activity's lifecycle. It is a suspend function, so it must be called from a coroutine.
 */
package app.ui.callback

import androidx.lifecycle.Observer
import com.ixvitro.playlet.model.VideoOfItemCategoryEntity
import com.ixvitro.playlet.net.Repository
import com.ixvitro.playlet.ui.activity.FetchAllVideosActivity
import com.ixvitro.playlet.ui.activity.VideoDetailHandler

class FetchAllVideosClickFlow(
    private val activity: FetchAllVideosActivity,
    private val videoItem: VideoOfItemCategoryEntity,
) {
    suspend operator fun invoke() {
        val videoId = videoItem.video_id
        val videoDetail = Repository.getVideoDetail(videoId)
        videoDetail.observe(activity, Observer(VideoDetailHandler(activity)))
    }
}
