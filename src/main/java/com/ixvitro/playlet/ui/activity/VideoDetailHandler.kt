/*
 * Result callback that opens PlayActivity for the returned video detail. A failed result, or a
 * successful one without data, does nothing.
 */
package com.ixvitro.playlet.ui.activity

import com.ixvitro.playlet.model.VideoDetailModel
import com.ixvitro.playlet.net.ZZYResult

class VideoDetailHandler(private val activity: FetchAllVideosActivity) : (ZZYResult<VideoDetailModel>) -> Unit {
    override fun invoke(dataResult: ZZYResult<VideoDetailModel>) {
         if (dataResult.success()) {
            val data = dataResult.data
            if (data != null) {
                PlayActivity.startActivity(activity, data, false)
            }
        }
    }
}
