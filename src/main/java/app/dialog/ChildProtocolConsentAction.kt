/*
 * Opens the children's personal information protection rules page in WebViewActivity, using the
 * dialog's context and the child_protocol string as the title.
 */
package app.dialog

import com.ixvitro.playlet.R
import com.ixvitro.playlet.ui.activity.WebViewActivity

/**
 * Same page and title as ChildProtocolAction, bound to the second block of links.
 */
class ChildProtocolConsentAction(private val dialog: PrivacyDialog) : () -> Unit {
    override fun invoke() {
        WebViewActivity.startActivity(
            context = dialog.context,
            url = "https://p.vendor.example/pages/app-children-personal-information-protection-rules.html",
            title = dialog.context.resources.getString(R.string.child_protocol)
        )
    }
}
