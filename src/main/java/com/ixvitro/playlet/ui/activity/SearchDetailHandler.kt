/*
 * When a video detail lookup from search succeeds, this opens the player with the returned detail.
 * A failure or null data is ignored.
 */
package com.ixvitro.playlet.ui.activity

import com.ixvitro.playlet.model.VideoDetailModel
import com.ixvitro.playlet.net.ZZYResult

class SearchDetailHandler(private val activity: SearchActivity): (ZZYResult<VideoDetailModel>)->Unit {
    override fun invoke(result: ZZYResult<VideoDetailModel>) {
        if (result.success()) {
            result.data?.apply {
                PlayActivity.startActivity(activity, this, false)
            }
        }
    }

}
