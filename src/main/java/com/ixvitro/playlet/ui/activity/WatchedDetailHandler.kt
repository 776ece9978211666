/*
 * When the result succeeds, this opens the player from the watched activity with the loaded video
 * detail. A failure or null data does nothing.
 */
package com.ixvitro.playlet.ui.activity

import com.ixvitro.playlet.model.VideoDetailModel
import com.ixvitro.playlet.net.ZZYResult

class WatchedDetailHandler(private val activity: WatchedActivity):(ZZYResult<VideoDetailModel>)->Unit {
    override fun invoke(it: ZZYResult<VideoDetailModel>) {
        if (it.success()) {
            it.data?.apply {
                PlayActivity.startActivity(activity, this, false)
            }
        }
    }

}
