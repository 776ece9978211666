/*
 * Handles the user-info result for a tourist session, in the same steps as the registered handler.
 * It stores the channel uid and user info on success, marks the session as a tourist, starts event
 * tracking, logs the state, calls callback and then emitLoginState.
 */
package app.session

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.ixvitro.playlet.model.UserInfoModel
import com.ixvitro.playlet.net.ZZYResult
import kotlinx.coroutines.launch
import app.log.AppLogger

class TouristUserInfoHandler(
    private val activity: FragmentActivity,
    private val callback: () -> Unit
) : (ZZYResult<UserInfoModel>) -> Unit {
    override fun invoke(result: ZZYResult<UserInfoModel>) {
        if (result.success()) {
            // On failure, cid also keeps its earlier value.
            UserSession.cid = result.data?.userInfo?.channel_uid
            UserSession.userInfo = result.data?.userInfo
        }
        // The tourist flag is set even when the result failed, and userInfo then keeps its earlier
        // value.
        UserSession.isTourist = true


        // Tracking starts after userInfo is set, so the storage key uses the new id.
        AppEventTracker.startAppEventTracking()
        // The token is masked, so the log shows "***" when a token is set and nothing when it is
        // null or empty.
        AppLogger.log(Log.DEBUG, ("\n    loginWithTourist: \n    oaid : " + UserSession.oaid
                + ",\n    cid  : " + UserSession.cid
                + ",\n    linkId  : " + UserSession.linkId
                + ",\n    token  " + (if (UserSession.token.isNullOrEmpty()) "" else "***")
                + ",\n    userInfo  : " + UserSession.userInfo + "\n    ").trimIndent())

        // callback runs before emitLoginState is launched.
        callback.invoke()
        // The emit runs in the activity's lifecycle scope and is cancelled if the activity is
        // destroyed first.
        activity.lifecycleScope.launch { emitLoginState() }
    }
}
