package app.recommend

import android.view.View
import app.ext.MainThreadRunner
import com.ixvitro.playlet.net.ZZYResult
import com.ixvitro.playlet.ui.fragment.RecommendFragment

class ListRefreshHandler(
    private val fragment: RecommendFragment,
) : (ZZYResult) -> Unit {
    override fun invoke(result: ZZYResult) {
        // A successful result whose list is null or empty takes the failure path too.
        if (result.success() && !(result.data as List<*>?).isNullOrEmpty()) {
            fragment.binding.noData.visibility = View.GONE
            // The list update is deferred by 300 ms.
            MainThreadRunner.runDelayed(300L, DelayedListUpdate(fragment, result))
        } else {
            fragment.binding.refresh.j()
            fragment.binding.refresh.s(false)

            // The empty view shows only when no videos are loaded, so a failed refresh over
            // existing videos hides it.
            if (fragment.videos.size == 0) {
                fragment.binding.noData.visibility = View.VISIBLE
            } else {
                fragment.binding.noData.visibility = View.GONE
            }
        }
    }
}
