/*
 * Appends one loaded page of watch history to WatchedActivity.records, then asks
 * WatchedLoadDataCollector to publish the list.
 */
package app.ui.callback

import androidx.lifecycle.lifecycleScope
import com.ixvitro.playlet.model.ScanRecordListModel
import com.ixvitro.playlet.ui.activity.WatchedActivity
import kotlinx.coroutines.launch

/**
 * Shows one page of watch history on WatchedActivity: appends the page's items to the records held
 * so far, emits the whole list to the page flow and ends the running load-more.
 */
class ShowRecordsRunnable(
    private val activity: WatchedActivity,
    private val data: ScanRecordListModel?
) : Runnable {
    override fun run() {
        // A null page adds nothing, but the list is still published and load-more still ends.
        activity.records.addAll(data?.items ?: emptyList())
        activity.lifecycleScope.launch {
            // This launch runs in the activity's lifecycle scope, so it is cancelled when the
            // activity is destroyed.
            WatchedLoadDataCollector(activity)()
        }
        activity.initBinding().refreshLayout.finishLoadMore()
    }
}
