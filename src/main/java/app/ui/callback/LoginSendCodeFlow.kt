/*
 * Requests a verification code for the login screen. invokeSuspend ignores the call unless the
 * button shows its idle label. It then reads the phone field; any text that is not exactly 11
 * characters gets a toast and the phone error tip. Otherwise it asks Repository to send a code and
 * observes the reply with SendCodeResultCallback, bound to the activity.
 */
package app.ui.callback

import android.view.View
import androidx.lifecycle.Observer
import app.binding.ActivityLoginBinding
import app.ext.resolveString
import app.ext.showToast
import com.ixvitro.playlet.R
import com.ixvitro.playlet.net.Repository
import com.ixvitro.playlet.ui.activity.LoginActivity

class LoginSendCodeFlow(
    private val binding: ActivityLoginBinding,
    private val activity: LoginActivity,
) {
    suspend fun invokeSuspend() {
        // Only request a code while the button shows its idle label.
        if (binding.sendCodeButton.text != resolveString(R.string.login_get_verify_code)) return
        val phone = binding.phoneInput.text.toString()
        if (phone.isEmpty() || phone.length != 11) {
            showToast(resolveString(R.string.login_phone_format_error))
            binding.phoneErrorTip.visibility = View.VISIBLE
        } else {
            val data = Repository.sendCode(phone)
            data.observe(activity, Observer(SendCodeResultCallback(activity)))
        }
    }
}
