/*
 * Handles a video-detail response for the play screen: on success with non-null data it stores the
 * model in the activity's intent extras, refreshes the pager and then reselects the watched
 * chapter. A failed response, or one without data, changes nothing.
 */
package app.ui.callback

import android.os.Bundle
import app.util.putAny
import com.ixvitro.playlet.model.VideoDetailModel
import com.ixvitro.playlet.net.ZZYResult
import com.ixvitro.playlet.ui.activity.PlayActivity

/**
 * PlayActivity 视频详情回调
 */
class PlayVideoDetailCallback(private val activity: PlayActivity) : (Any) -> Unit {
    override fun invoke(any: Any) {
        // The cast checks only the ZZYResult class, since its type argument is not known at
        // runtime.
        val result = any as ZZYResult<VideoDetailModel>
        if (result.success()) {
            val data = result.data
            if (data != null) {
                // 将视频详情写入 Intent extras，键名为委托属性名
                val property = PlayActivity::videoDetailModel
                val intent = activity.intent
                var extras = activity.intent.extras
                // An intent with no extras gets a fresh bundle so the model has somewhere to go.
                if (extras == null) {
                    extras = Bundle()
                    activity.intent.putExtras(extras)
                }
                extras.putAny(property.name, data)
                // Merges the bundle, now holding the model, back into the intent.
                intent.putExtras(extras)
                // The pager drops the pages of the old video and builds the new video's.
                activity.binding.pager.adapter?.notifyDataSetChanged()
                activity.selectWatchChapter()
            }
        }
    }
}
