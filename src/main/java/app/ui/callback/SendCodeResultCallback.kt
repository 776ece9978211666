/*
 * On success, the send-code result starts LoginActivity's code countdown. On failure, it shows the
 * server's message in a toast.
 */
package app.ui.callback

import app.ext.showToast
import com.ixvitro.playlet.net.ZZYResult
import com.ixvitro.playlet.ui.activity.LoginActivity

/**
 * Result of the send-code request.
 */
class SendCodeResultCallback(
    private val activity: LoginActivity,
) : (ZZYResult<*>) -> Unit {
    override fun invoke(result: ZZYResult<*>) {
        if (result.success()) {
            // The countdown starts only on success; on failure the button keeps its idle label, so
            // the user can ask again.
            activity.codeTimer.start()
        } else {
            // The message comes straight from the result, so the toast shows whatever text the
            // server returned.
            showToast(result.message)
        }
    }
}
