/*
 * When a video detail result succeeded and carries data, opens the play screen for that video from
 * the theater fragment's activity, passing false.
 */
package app.recommend

import com.ixvitro.playlet.model.VideoDetailModel
import com.ixvitro.playlet.net.ZZYResult
import com.ixvitro.playlet.ui.activity.PlayActivity
import com.ixvitro.playlet.ui.fragment.TheaterFragment

class VideoDetailStarter(private val theaterFragment: TheaterFragment) : (ZZYResult<VideoDetailModel>) -> Unit {
    override fun invoke(it: ZZYResult<VideoDetailModel>) {
        if (!it.success()) {
            return
        }
        it.data?.let {
            PlayActivity.startActivity(theaterFragment.requireActivity(), it, false)
        }
    }
}
