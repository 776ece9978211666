/*
 * Opens the play screen once a video detail request succeeds; a failed reply or null data does
 * nothing.
 */
package app.recommend

import com.ixvitro.playlet.model.VideoDetailModel
import com.ixvitro.playlet.net.ZZYResult
import com.ixvitro.playlet.ui.activity.PlayActivity
import com.ixvitro.playlet.ui.fragment.ItemRecommendFragment

class DetailOpenHandler(
    private val fragment: ItemRecommendFragment,
) : (ZZYResult<VideoDetailModel>) -> Unit {
    override fun invoke(result: ZZYResult<VideoDetailModel>) {
        if (result.success()) {
            val data = result.data
            if (data != null) {
                // requireContext throws if the fragment is no longer attached.
                PlayActivity.startActivity(fragment.requireContext(), data, true)
            }
        }
    }
}
