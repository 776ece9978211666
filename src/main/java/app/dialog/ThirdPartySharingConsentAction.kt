/*
 * Opens the list of personal information shared with third parties in WebViewActivity, using the
 * dialog's context and the privacy_user_share_info string as the title.
 */
package app.dialog

import com.ixvitro.playlet.R
import com.ixvitro.playlet.ui.activity.WebViewActivity

/**
 * Same page and title as ThirdPartySharingAction, bound to the second block of links.
 */
class ThirdPartySharingConsentAction(private val dialog: PrivacyDialog) : () -> Unit {
    override fun invoke() {
        WebViewActivity.startActivity(
            context = dialog.context,
            url = "https://p.vendor.example/pages/app-third-party-sharing-of-personal-information-list.html",
            title = dialog.context.resources.getString(R.string.privacy_user_share_info)
        )
    }
}
