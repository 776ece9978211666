/*
 * Routes view clicks by an integer kind to an action on the target object, which is cast to the
 * type that kind expects. A target of the wrong type throws ClassCastException only when the view
 * is clicked. Kinds 0 to 8 each have a fixed case, and any other value is treated as an upgrade
 * dialog to dismiss. The actions cover going back, dismissing dialogs, opening a web page,
 * switching tabs, playing video and starting a recharge order.
 */
package app.ui.common

import android.view.View
import app.dialog.ChapterListHost
import app.dialog.ConfirmDialog
import app.ext.showToast
import app.recommend.FeedFragment
import app.recommend.VipProductFragment
import app.upgrade.UpgradeDialogFragment
import com.ixvitro.playlet.R
import com.ixvitro.playlet.net.intercept.ErrorInterceptor
import com.ixvitro.playlet.ui.activity.AboutUsActivity
import com.ixvitro.playlet.ui.activity.MainActivity
import com.ixvitro.playlet.ui.activity.RechargeActivity
import com.ixvitro.playlet.ui.activity.WebViewActivity
import com.ixvitro.playlet.ui.widget.PlayView

class ClickHandler(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val activity = target as BaseActivity
                activity.onBackPressed()
            }
            1 -> {
                val dialog = target as ConfirmDialog
                ErrorInterceptor.dismissDialogOnCancel(dialog, v)
            }
            2 -> {
                val activity = target as AboutUsActivity
                val title = activity.resources.getString(R.string.child_protocol)
                // Opens a fixed page in the in-app web view, titled by the child_protocol string.
                WebViewActivity.startActivity(
                    activity,
                    "https://p.video-site.example/pages/app-children-personal-information-protection-rules.html",
                    title
                )
            }
            3 -> {
                val activity = target as MainActivity
                activity.selectFragment(0)
            }
            4 -> {
                val activity = target as RechargeActivity
                // Passes selectedTab back to switchTab, so the tab already marked selected is
                // applied again.
                activity.switchTab(activity.selectedTab)
            }
            5 -> {
                val dialog = target as ChapterListHost
                dialog.dismiss()
            }
            6 -> {
                val fragment = target as FeedFragment
                fragment.selectFragment(0)
            }
            7 -> {
                val fragment = target as VipProductFragment
                // An order is created only when contentLayout is selected and a product is chosen;
                // each failed check shows its own toast and stops.
                if (!fragment.binding.contentLayout.isSelected) {
                    showToast("\u8bf7\u52fe\u9009\u76f8\u5173\u534f\u8bae")
                } else {
                    val product = fragment.selectedProduct
                    if (product == null) {
                        showToast("\u8bf7\u9009\u62e9\u5145\u503c\u5546\u54c1")
                    } else {
                        val id = product.id
                        // agreed only chooses the pay type string passed to createOrder and plays
                        // no part in the checks above.
                        val payType = if (fragment.agreed) "6" else "1"
                        // requireActivity throws if the fragment is detached, and the cast
                        // requires the host activity to be a RechargeActivity.
                        val activity = fragment.requireActivity() as RechargeActivity
                        activity.createOrder(id!!, payType)
                    }
                }
            }
            8 -> {
                val view = target as PlayView
                // Nothing happens when playerHelper is null.
                view.playerHelper?.play()
            }
            else -> {
                val fragment = target as UpgradeDialogFragment
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}
