/*
 * Click action for a PrivacyDialog link: opens WebViewActivity on the youth civilization
 * convention page, titled with the adolescent_protocol string from the dialog's context.
 */
package app.dialog

import com.ixvitro.playlet.R
import com.ixvitro.playlet.ui.activity.WebViewActivity

class YouthProtocolAction(private val dialog: PrivacyDialog) : () -> Unit {
    override fun invoke() {
        WebViewActivity.startActivity(
            context = dialog.context,
            url = "https://p.vendor.example/pages/app-youth-civilization-convention.html",
            title = dialog.context.resources.getString(R.string.adolescent_protocol)
        )
    }
}
