/*
 * Click action for a PrivacyDialog link: opens WebViewActivity on the children's personal
 * information rules page, titled with the child_protocol string from the dialog's context.
 */
package app.dialog

import com.ixvitro.playlet.R
import com.ixvitro.playlet.ui.activity.WebViewActivity

class ChildProtocolAction(private val dialog: PrivacyDialog) : () -> Unit {
    override fun invoke() {
        WebViewActivity.startActivity(
            context = dialog.context,
            url = "https://p.vendor.example/pages/app-children-personal-information-protection-rules.html",
            title = dialog.context.resources.getString(R.string.child_protocol)
        )
    }
}
