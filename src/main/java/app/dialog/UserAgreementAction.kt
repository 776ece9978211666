/*
 * Click action for a PrivacyDialog link: opens WebViewActivity on the user agreement page, titled
 * with the mine_user_protocol string from the dialog's context.
 */
package app.dialog

import com.ixvitro.playlet.R
import com.ixvitro.playlet.ui.activity.WebViewActivity

class UserAgreementAction(private val dialog: PrivacyDialog) : () -> Unit {
    override fun invoke() {
        WebViewActivity.startActivity(
            context = dialog.context,
            url = "https://p.vendor.example/pages/app-agreement.html",
            title = dialog.context.resources.getString(R.string.mine_user_protocol)
        )
    }
}
