/*
 * Opens the user agreement page in WebViewActivity, using the dialog's context and the
 * mine_user_protocol string as the title.
 */
package app.dialog

import com.ixvitro.playlet.R
import com.ixvitro.playlet.ui.activity.WebViewActivity

/**
 * Same page and title as UserAgreementAction, bound to the second link block.
 */
class UserAgreementConsentAction(private val dialog: PrivacyDialog) : () -> Unit {
    override fun invoke() {
        WebViewActivity.startActivity(
            context = dialog.context,
            url = "https://p.vendor.example/pages/app-agreement.html",
            title = dialog.context.resources.getString(R.string.mine_user_protocol)
        )
    }
}
