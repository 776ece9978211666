/*
 * On a watch-record tap, requests that record's video detail and passes the result to
 * WatchedDetailHandler, observed with the activity as lifecycle owner.
 */
package app.ui.callback

import app.delegate.FunctionObserver
import com.ixvitro.playlet.model.ScanRecordItemModel
import com.ixvitro.playlet.net.Repository
import com.ixvitro.playlet.ui.activity.WatchedActivity
import com.ixvitro.playlet.ui.activity.WatchedDetailHandler

class WatchedItemClickAction(
    private val activity: WatchedActivity,
    private val model: ScanRecordItemModel
) {
    operator fun invoke() {
        Repository.getVideoDetail(model.videoId)
            .observe(activity, FunctionObserver(WatchedDetailHandler(activity)))
    }
}
