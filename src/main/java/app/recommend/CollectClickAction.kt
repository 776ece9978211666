/*
 * Handles a tap on the collect icon. It updates the PlayView's count and icon before the request
 * completes, then sends the collect or uncollect call. On success it shows the message and
 * broadcasts the new state through collectEmit. On failure it puts back the title and icon from
 * the video fields, which this code has not changed.
 */
package app.recommend

import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.ext.showToast
import com.ixvitro.playlet.R
import com.ixvitro.playlet.net.Repository
import com.ixvitro.playlet.ui.fragment.ItemRecommendFragment
import com.ixvitro.playlet.ui.widget.PlayView
import kotlinx.coroutines.launch

/**
 * 用户点击收藏
 */
class CollectClickAction(
    private val fragment: ItemRecommendFragment,
    private val view: PlayView,
) : (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        val video = fragment.video
        // 1 为收藏，0 为取消收藏
        val type = if (!video.is_collect) 1 else 0
        // Example: collect_total "12" on a video that is not collected gives type 1 and shows 13.
        val nextCollectTotal = if (type == 1) video.collect_total.toInt() + 1 else video.collect_total.toInt() - 1
        view.setTitle(nextCollectTotal.toString())
        view.setIcon(if (type == 1) R.mipmap.collect_on else R.mipmap.collect_off)
        Repository.collectVideo(video.video_id, type)
            .observe(fragment.viewLifecycleOwner) { data ->
                if (data.success()) {
                    showToast(data.message)
                    fragment.viewLifecycleOwner.lifecycleScope.launch { collectEmit(type, video) }
                } else {
                    showToast(data.message)
                    // video was never modified here, so these values are still the state before
                    // the tap.
                    view.setTitle(video.collect_total)
                    view.setIcon(if (video.is_collect) R.mipmap.collect_on else R.mipmap.collect_off)
                }
            }
    }
}
