/*
 * Applies a recommended-list reply to the fragment: a non-empty success hides the empty view and
 * hands the result to DelayedListUpdate after 300 ms through MainThreadRunner.
 */
package app.recommend

import android.view.View
import app.ext.MainThreadRunner
import com.ixvitro.playlet.model.RecommendVideoEntity
import com.ixvitro.playlet.net.ZZYResult
import com.ixvitro.playlet.ui.fragment.RecommendFragment

class ListRefreshHandler(
    private val fragment: RecommendFragment,
) : (ZZYResult<List<RecommendVideoEntity>>) -> Unit {
    override fun invoke(result: ZZYResult<List<RecommendVideoEntity>>) {
        if (result.success() && !result.data.isNullOrEmpty()) {
            fragment.binding.noData.visibility = View.GONE
            MainThreadRunner.postDelayed(300L, DelayedListUpdate(fragment, result))
        } else {
            fragment.binding.refreshLayout.finishLoadMore()
            // An empty or failed reply is treated as the end of the list, so load-more stays off
            // after this.
            fragment.binding.refreshLayout.setEnableLoadMore(false)

            // The empty view shows only when nothing was loaded before, so an empty later page
            // keeps the current list visible.
            if (fragment.videos.size == 0) {
                fragment.binding.noData.visibility = View.VISIBLE
            } else {
                fragment.binding.noData.visibility = View.GONE
            }
        }
    }
}
