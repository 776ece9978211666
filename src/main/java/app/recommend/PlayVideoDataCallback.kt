package app.recommend

import com.ixvitro.playlet.model.VideoDetailModel
import com.ixvitro.playlet.net.ZZYResult
import com.ixvitro.playlet.ui.fragment.VideoDetailEvents
import com.ixvitro.playlet.ui.fragment.PlayFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * 视频详情加载成功后更新 PlayFragment，并把详情发送到事件流
 */
class PlayVideoDataCallback(private val fragment: PlayFragment) : (ZZYResult<VideoDetailModel>) -> Unit {
    /**
     * If the request fails or returns no detail, the fragment is left unchanged.
     */
    override fun invoke(result: ZZYResult<VideoDetailModel>) {
        fragment.run {
            if (result.success()) {
                val videoDetail = result.data
                if (videoDetail != null) {
                    videoDetailModel = videoDetail
                    // The emitted value is the fragment's videoDetailModel, so the assignment
                    // must run first. Emitting is a suspend call, so it is launched in the view
                    // lifecycle scope.
                    viewLifecycleOwner.lifecycleScope.launch {
                        VideoDetailEvents.events.emit(videoDetailModel)
                    }
                }
            }
        }
    }
}
