/*
 * One OnClickListener class serves several screens. Its creator passes the screen object as target
 * and a kind number, and onClick casts target to that screen's type and runs its action. The
 * caller must pair kind and target correctly: a mismatched pair fails with ClassCastException on
 * click, and a kind with no branch, such as 2, does nothing.
 */
package app.ui.listener

import android.view.View
import app.recommend.VipProductFragment
import com.ixvitro.playlet.R
import com.ixvitro.playlet.ui.activity.AboutUsActivity
import com.ixvitro.playlet.ui.activity.PolicyTipActivity
import com.ixvitro.playlet.ui.activity.WebViewActivity
import com.ixvitro.playlet.ui.widget.PlayView

/**
 * Shared click listener; [kind] selects which screen's handler runs on [target] (same family as
 * ClickRouter / ClickHandler). Callers: AboutUsActivity (1), PolicyTipActivity (3),
 * VipProductFragment (4), PlayView (5).
 */
class DismissClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // The sixth policy document: the third-party sharing list.
            1 -> with(target as AboutUsActivity) {
                // Opens the page in the app's WebViewActivity, with its title read from the
                // privacy_user_share_info string resource.
                WebViewActivity.startActivity(
                    this,
                    "https://p.vendor.example/pages/app-third-party-sharing-of-personal-information-list.html",
                    resources.getString(R.string.privacy_user_share_info)
                )
            }
            // Declining the privacy policy leaves the app.
            3 -> (target as PolicyTipActivity).finish()
            // The VIP agreement row: each tap ticks or unticks it (the buy button reads it).
            4 -> with((target as VipProductFragment).binding.contentLayout) { isSelected = !isSelected }
            // A tap on the video pauses it; the play control (ClickHandler 8) plays it again.
            5 -> (target as PlayView).playerHelper?.player?.pause()
        }
    }
}
