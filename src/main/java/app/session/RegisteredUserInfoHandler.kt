/*
 * Observes the user-info result after a phone login. It stores the channel uid and user info on
 * success, then clears the tourist flag and starts event tracking whatever the result. Next it
 * logs the session state, calls onLoginSuccess, and finally emits true on AdEventHelper.loginFlow.
 */
package app.session

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.log.AppLogger
import ads.AdEventHelper
import com.ixvitro.playlet.model.UserInfoModel
import com.ixvitro.playlet.net.ZZYResult
import kotlinx.coroutines.launch

/**
 * 处理用户信息返回：缓存用户详情、广播登录状态并回调业务层
 */
class RegisteredUserInfoHandler(
    private val activity: FragmentActivity,
    private val onLoginSuccess: () -> Unit,
) : Observer<Any> {
    override fun onChanged(value: Any) {
        // The observer is typed as Any, so this cast throws ClassCastException for any other
        // value.
        value as ZZYResult<*>
        if (value.success()) {
            // On failure, cid and userInfo keep whatever they held before.
            UserSession.cid = (value.data as UserInfoModel?)?.userInfo?.channel_uid
            UserSession.userInfo = (value.data as UserInfoModel?)?.userInfo
        }
        // Set even when the user info request fails, once the login that came before it has
        // succeeded.
        UserSession.isTourist = false
        // App-time tracking starts before the caller's callback runs.
        AppEventTracker.startAppEventTracking()
        // The token is masked, so the log shows "******" when a token is set and "null" when it is
        // not.
        AppLogger.log(
            Log.DEBUG,
            """
                            loginWithUser: 
                            oaid : ${UserSession.oaid},
                            cid  : ${UserSession.cid},
                            linkId  : ${UserSession.linkId},
                            token  ${UserSession.token?.let { "******" }},
                            userInfo  : ${UserSession.userInfo}
                        """.trimIndent()
        )
        // The callback runs before the login event is emitted.
        onLoginSuccess()
        // Emitted in the activity's scope, so the emit is cancelled if the activity is destroyed
        // first.
        activity.lifecycleScope.launch {
            AdEventHelper.loginFlow.emit(true)
        }
    }
}
