/*
 * Works like ClickRouter as a dispatch table: the kind fixed at construction decides which type
 * target is cast to and which action onClick runs. target is typed Any, so a mismatched host fails
 * only at click time. Every kind above 3 goes to the PlayView branch.
 */
package app.ui.callback

import android.view.View
import app.dialog.ConfirmDialog
import app.recommend.FeedFragment
import com.ixvitro.playlet.R
import com.ixvitro.playlet.ui.activity.AboutUsActivity
import com.ixvitro.playlet.ui.activity.RechargeActivity
import com.ixvitro.playlet.ui.activity.WebViewActivity
import com.ixvitro.playlet.ui.widget.PlayView

/** Shared click listener; [kind] selects which screen's handler runs on [target]. */
class DelegatingClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> with(target as AboutUsActivity) {
                WebViewActivity.startActivity(
                    this,
                    "https://p.app-pages.example/pages/app-youth-civilization-convention.html",
                    resources.getString(R.string.adolescent_protocol)
                )
            }

            1 -> with(target as RechargeActivity) { switchTab(walletTab) }

            2 -> with(target as ConfirmDialog) {
                // The dialog is dismissed before the forwarded callback runs, and that callback
                // receives the same clicked view. If closeClickListener is null, the click only
                // closes the dialog.
                dismiss()
                closeClickListener?.onClick(v)
            }

            3 -> (target as FeedFragment).selectFragment(1)
            else -> (target as PlayView).onChaptersClick?.invoke()
        }
    }
}
