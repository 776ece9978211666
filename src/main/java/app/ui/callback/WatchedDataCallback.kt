/*
 * Handles one page of watch records. A successful page with at least one item hides the empty view
 * and posts the records for display after 300 ms. Any other result stops load-more and shows the
 * empty view only when the activity holds no records yet.
 */
package app.ui.callback

import android.view.View
import app.ext.MainThreadRunner
import com.ixvitro.playlet.model.ScanRecordListModel
import com.ixvitro.playlet.net.ZZYResult
import com.ixvitro.playlet.ui.activity.WatchedActivity

/**
 * WatchedActivity 观看记录获取时的回调
 */
class WatchedDataCallback(private val activity: WatchedActivity) : (Any) -> Unit {
    override fun invoke(any: Any) {
        val result = any as ZZYResult<ScanRecordListModel>
        // The items list must be non-null whenever data is, or the !! throws.
        if (result.success() && result.data != null && result.data?.items!!.size > 0) {
            activity.initBinding().emptyView.visibility = View.GONE
            MainThreadRunner.postDelayed(
                300L,
                ShowRecordsRunnable(activity, result.data)
            )
        } else {
            // On failure or an empty page, load-more is finished and turned off.
            activity.initBinding().refreshLayout.apply {
                finishLoadMore()
                setEnableLoadMore(false)
            }
            // Records kept from earlier pages keep the list visible even when this page fails or
            // is empty.
            if (activity.records.size == 0) {
                activity.initBinding().emptyView.visibility = View.VISIBLE
            } else {
                activity.initBinding().emptyView.visibility = View.GONE
            }
        }
    }
}
