/*
 * Handles the result of a collect or uncollect request from the player. A failure restores the
 * PlayView's count and icon from videoDetailModel. A success posts the new collect state, the
 * adjusted count and a CollectItemModel to CollectEvents.events for other screens to pick up.
 */
package app.recommend

import androidx.lifecycle.lifecycleScope
import com.ixvitro.playlet.R
import com.ixvitro.playlet.model.CollectItemModel
import com.ixvitro.playlet.model.VideoDetailModel
import com.ixvitro.playlet.net.ZZYResult
import com.ixvitro.playlet.ui.fragment.CollectEvents
import com.ixvitro.playlet.ui.fragment.PlayFragment
import com.ixvitro.playlet.ui.widget.PlayView
import kotlinx.coroutines.launch

/**
 * collectFlag 1 means the request collected the video, and any other value means it uncollected
 * it.
 */
class PlayCollectResultHandler(
    private val playView: PlayView,
    private val videoDetailModel: VideoDetailModel,
    private val fragment: PlayFragment,
    private val collectFlag: Int
) : (ZZYResult<Unit>) -> Unit {
    override fun invoke(it: ZZYResult<Unit>) {
        // On failure, the title and icon are reset to the model's stored count and collect state,
        // undoing any change already shown.
        if (!it.success()) {
            // setTitle gets the stored count as text.
            playView.setTitle(videoDetailModel.collect_total)
            playView.setIcon(if (videoDetailModel.isCollect == 1) R.mipmap.collect_on else R.mipmap.collect_off)
            return
        }
        // The view lifecycle scope cancels this emit once the fragment's view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // videoDetailModel itself is not updated here, so its count and isCollect keep their
            // old values.
            val shouldCollect = collectFlag == 1
            // The count is taken from the model, not the view. For example, "12" becomes 13 when
            // collecting and 11 otherwise. toInt throws on non-numeric text.
            val collectTotal = videoDetailModel.collect_total.toInt()
            val updatedCollectTotal = if (collectFlag == 1) collectTotal + 1 else collectTotal - 1
            // The chapter text is the idx of the chapter at the fragment's position when the
            // coroutine runs, and it throws if that position is out of range.
            CollectEvents.events.emit(Triple(
                shouldCollect,
                updatedCollectTotal.toString(),
                CollectItemModel(
                    videoDetailModel.videoId,
                    videoDetailModel.chapters[fragment.position].idx.toString(),
                    videoDetailModel.avatar,
                    videoDetailModel.avatar,
                    videoDetailModel.title,
                    videoDetailModel.updateChapterNum
                )
            ))
        }
    }
}
