/*
 * Routes clicks from many screens through one listener class. The constructor pairs a host object
 * with an integer kind, and onClick casts the host to the type that kind expects, then runs that
 * screen's action. Each branch does an unchecked cast, so a kind paired with the wrong host throws
 * ClassCastException only when the view is clicked. The actions open screens, switch tabs, finish
 * activities, store policy consent, start video-detail and order requests, or close the upgrade
 * dialog.
 */
package app.ui.callback

import android.view.View
import androidx.lifecycle.Observer
import app.dialog.ContinuePlayDialog
import app.ext.ActivityStack
import app.ext.showToast
import app.recommend.MineFragment
import app.recommend.ProductListFragment
import app.recommend.VipProductFragment
import app.upgrade.UpgradeDialogFragment
import com.ixvitro.playlet.R
import app.ui.common.BaseActivity
import com.ixvitro.playlet.net.Repository
import com.ixvitro.playlet.ui.activity.AboutUsActivity
import com.ixvitro.playlet.ui.activity.MainActivity
import com.ixvitro.playlet.ui.activity.PolicyTipActivity
import com.ixvitro.playlet.ui.activity.RechargeActivity
import com.ixvitro.playlet.ui.activity.RechargeRecordActivity
import com.ixvitro.playlet.ui.activity.SplashActivity
import com.ixvitro.playlet.ui.activity.WebViewActivity

/** Shared click listener; [kind] selects which screen's handler runs on [target]. */
class ClickRouter(
    private val target: View.OnCreateContextMenuListener,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any kind outside 0 to 7 falls to the else branch, which treats the host as the upgrade
        // dialog.
        when (kind) {
            0 -> with(target as AboutUsActivity) {
                WebViewActivity.startActivity(
                    this, "https://p.app-pages.example/pages/app-collect-personal-information-list.html",
                    resources.getString(R.string.privacy_user_info)
                )
            }

            1 -> with(target as MainActivity) { selectFragment(homeTab) }
            2 -> with(target as PolicyTipActivity) {
                // initSdks runs before the consent flag is set and before the splash screen
                // starts. finish() then removes the policy screen, so Back does not return to it.
                initSdks()
                // Stored in MMKV through the activity's property delegate.
                agreePolicy = true
                SplashActivity.startActivity(this)
                finish()
            }

            3 -> (target as RechargeRecordActivity).finish()
            4 -> with(target as ContinuePlayDialog) {
                // The dialog is dismissed before the request starts. The observer is bound to the
                // dialog's context cast to BaseActivity, so the result is delivered to the
                // activity's lifecycle rather than the closed dialog.
                dismiss()
                val videoDetail = Repository.getVideoDetail(video.videoId)
                val owner = context as BaseActivity
                videoDetail.observe(owner, Observer(ContinuePlayDialog.PlayStartCallback(this)))
            }

            5 -> {
                val mine = target as MineFragment
                RechargeRecordActivity.startActivity(mine.requireActivity())
            }

            6 -> with(target as VipProductFragment) {
                // Moves the selected state from the bottom bar to the footer layout and records
                // the acceptance in agreed.
                binding.bottomBar.isSelected = false
                binding.footerLayout.isSelected = true
                agreed = true
            }

            7 -> (target as ProductListFragment).let { f ->
                val product = f.selectedProduct
                // With no selected product, only a toast is shown and no order is created.
                if (product == null) {
                    showToast("请选择充值商品")
                } else {
                    // The channel string depends on the fragment's loaded flag: "6" when it is
                    // true, "1" otherwise.
                    val channel = if (f.loaded) "6" else "1"
                    with(f.requireActivity() as RechargeActivity) {
                        createOrder(product.id!!, channel)
                    }
                }
            }

            else -> with(target as UpgradeDialogFragment) {
                // 1: optional update, 2: forced update
                when (upgradeModel.upgradeType) {
                    // An upgradeType other than 1 or 2 makes the click do nothing.
                    1 -> dismiss()
                    2 -> ActivityStack.finishAll()
                }
            }
        }
    }
}
