/*
 * Publishes the activity's current records list to its recordFlow, suspending for as long as emit
 * does.
 */
package app.ui.callback

import com.ixvitro.playlet.ui.activity.WatchedActivity

/**
 * WatchedActivity 加载数据时分发观看记录
 */
class WatchedLoadDataCollector(private val activity: WatchedActivity) {
    suspend operator fun invoke() {
        activity.recordFlow.emit(activity.records)
    }
}
