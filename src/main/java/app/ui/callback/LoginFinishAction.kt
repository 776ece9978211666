/*
 * Wraps LoginActivity.finish() as a no-argument function so it can be handed to
 * LoginResponseCallback.
 */
package app.ui.callback

import com.ixvitro.playlet.ui.activity.LoginActivity

class LoginFinishAction(
    private val activity: LoginActivity,
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
