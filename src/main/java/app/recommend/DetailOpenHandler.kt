package app.recommend

import com.ixvitro.playlet.model.VideoDetailModel
import com.ixvitro.playlet.net.ZZYResult
import com.ixvitro.playlet.ui.activity.PlayActivity
import com.ixvitro.playlet.ui.fragment.RecommendItemFragment

class DetailOpenHandler(
    private val fragment: RecommendItemFragment,
) : (ZZYResult) -> Unit {
    /**
     * Opens the player only for a successful result with non-null detail data; anything else is
     * silently ignored.
     */
    override fun invoke(result: ZZYResult) {
        if (result.success()) {
            val data = result.data as VideoDetailModel?
            if (data != null) {
                // requireContext throws if the fragment is detached when the result arrives.
                PlayActivity.startActivity(fragment.requireContext(), data, true)
            }
        }
    }
}
