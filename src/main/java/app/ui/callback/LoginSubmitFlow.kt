/*
 * Validates and submits the login form. invokeSuspend checks the phone length, then the code, then
 * the agreement checkbox. It stops at the first failure and shows only that failure's tip or
 * popup. When every check passes, it needs a stored oaid. With one, it calls
 * Repository.loginWithUser and observes the result with LoginResponseCallback, which receives a
 * LoginErrorHandler and a LoginFinishAction. Without one, it finishes every activity held by
 * ActivityStack.
 */
package app.ui.callback

import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.lifecycle.Observer
import app.binding.ActivityLoginBinding
import app.ext.ActivityStack
import app.ext.resolveString
import app.ext.showToast
import app.session.LoginResponseCallback
import app.session.UserSession
import app.util.dp
import com.ixvitro.playlet.R
import com.ixvitro.playlet.net.Repository
import com.ixvitro.playlet.ui.activity.LoginActivity

class LoginSubmitFlow(
    private val binding: ActivityLoginBinding,
    private val activity: LoginActivity,
) {
    suspend fun invokeSuspend() {
        val phone = binding.phoneInput.text.toString()
        val code = binding.codeInput.text.toString()
        // Because when takes the first true branch, a malformed phone number hides the code and
        // agreement errors until the number is corrected.
        when {
            phone.isEmpty() || phone.length != 11 -> {
                showToast(resolveString(R.string.login_phone_format_error))
                binding.phoneErrorTip.visibility = View.VISIBLE
            }

            code.isEmpty() -> binding.codeErrorTip.visibility = View.VISIBLE
            !binding.agreeCheck.isSelected -> {
                // Hint popup below the agreement checkbox.
                val view = activity.layoutInflater.inflate(R.layout.login_popup, FrameLayout(activity))
                // The popup is 160 by 40 dp, is shown 16 dp below the checkbox, and is marked as
                // touchable outside its bounds.
                val window = PopupWindow(view, 160.dp, 40.dp)
                window.isOutsideTouchable = true
                window.showAsDropDown(activity.binding.agreeCheck, 0, 16.dp)
            }

            else -> {
                val finishAction = LoginFinishAction(activity)
                val errorHandler = LoginErrorHandler(binding)
                val oaid = UserSession.oaid
                if (oaid.isNullOrEmpty()) {
                    ActivityStack.finishAll()
                } else {
                    val data = Repository.loginWithUser(phone, code, UserSession.oaid!!)
                    data.observe(
                        activity,
                        Observer(LoginResponseCallback(activity, errorHandler, finishAction))
                    )
                }
            }
        }
    }
}
