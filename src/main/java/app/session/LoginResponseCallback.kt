/*
 * Receives the phone-login result.
 */
package app.session

import androidx.fragment.app.FragmentActivity
import com.ixvitro.playlet.model.LoginWithUserEntity
import com.ixvitro.playlet.net.Repository
import com.ixvitro.playlet.net.ZZYResult

/**
 * Result of the phone login (POST /v1/app/login). On success the token is stored and the member
 * info fetched again; RegisteredUserInfoHandler stores it, marks the session as a registered user,
 * runs [onFinish] and emits the login event. On failure [onError] gets the result code.
 */
class LoginResponseCallback(
    private val activity: FragmentActivity,
    private val onError: (Any?) -> Unit,
    private val onFinish: () -> Unit,
) : (ZZYResult<LoginWithUserEntity>) -> Unit {
    override fun invoke(result: ZZYResult<LoginWithUserEntity>) {
        if (result.success()) {
            // A null data field stores a null token.
            UserSession.token = result.data?.token
            // The activity is the lifecycle owner, so the observer is removed when the activity is
            // destroyed.
            Repository.getUserInfo().observe(activity, RegisteredUserInfoHandler(activity, onFinish))
        } else {
            // Only the code is passed on, not the message.
            onError(result.code)
        }
    }
}
