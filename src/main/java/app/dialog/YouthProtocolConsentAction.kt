/*
 * Opens the youth civilization convention page in WebViewActivity, using the dialog's context and
 * the adolescent_protocol string as the title.
 */
package app.dialog

import com.ixvitro.playlet.R
import com.ixvitro.playlet.ui.activity.WebViewActivity

/**
 * Same page and title as YouthProtocolAction, bound to the second block of links.
 */
class YouthProtocolConsentAction(private val dialog: PrivacyDialog) : () -> Unit {
    override fun invoke() {
        WebViewActivity.startActivity(
            context = dialog.context,
            url = "https://p.vendor.example/pages/app-youth-civilization-convention.html",
            title = dialog.context.resources.getString(R.string.adolescent_protocol)
        )
    }
}
