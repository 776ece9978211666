/*
 * Handles the result of a next-video request. On success it takes the video from the response data
 * and requests that video's details. The details are observed for the activity's lifecycle through
 * a detail callback.
 */
package com.ixvitro.playlet.ui.activity

import app.delegate.FunctionObserver
import app.ui.callback.PlayVideoDetailCallback
import com.ixvitro.playlet.model.NextVideoModel
import com.ixvitro.playlet.net.Repository
import com.ixvitro.playlet.net.ZZYResult

class PlayDetailHandler(private val activity: PlayActivity): (ZZYResult<NextVideoModel>)->Unit {
    override fun invoke(it: ZZYResult<NextVideoModel>) {
        // A failed result, or null data or a null video, does nothing.
        if (it.success()) {
            val nextItemVideoModel = it.data?.video
            // Load the details of the next video and hand them to the player
            nextItemVideoModel?.apply {
                Repository.getVideoDetail(videoId)
                    .observe(activity, FunctionObserver(PlayVideoDetailCallback(activity)))
            }
        }
    }

}
