/*
 * Routes a click to one of seven actions chosen by kind, casting target to the class that action
 * needs. Kinds 0 to 5 open the privacy page, go back from the player, switch to the consume tab,
 * dismiss the dialog, open the about page, or select the VIP bottom bar and clear agreed. Any
 * other kind selects the product list header and sets loaded.
 */
package app.ui.callback

import android.view.View
import app.dialog.ContinuePlayDialog
import app.recommend.MineFragment
import app.recommend.ProductListFragment
import app.recommend.VipProductFragment
import com.ixvitro.playlet.R
import com.ixvitro.playlet.ui.activity.AboutUsActivity
import com.ixvitro.playlet.ui.activity.PlayActivity
import com.ixvitro.playlet.ui.activity.RechargeRecordActivity
import com.ixvitro.playlet.ui.activity.WebViewActivity

/**
 * 按 kind 分发的点击事件
 *
 * kind:
 * 0 = 关于我们页面
 * 1 = 播放界面
 * 2 = 充值记录页面
 * 3 = 对话框
 * 4 = "我的"界面
 * 5 = VipProductFragment
 * 其他 = ProductListFragment
 */
class SwitchMenuClickListener(
    val target: View.OnCreateContextMenuListener?, val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null target, or one whose class does not match its kind, makes the cast throw. Any
        // kind outside 0 to 5, negatives included, takes the ProductListFragment branch.
        when (kind) {
            // 打开隐私政策页面
            0 -> WebViewActivity.startActivity(
                (target as AboutUsActivity),
                "https://p.app.example/pages/app-privacy-policy.html",
                target.resources.getString(R.string.mine_privacy_protocol)
            )
            // 返回上一页
            1 -> (target as PlayActivity).onBackPressed()
            // 切换充值记录标签
            2 -> (target as RechargeRecordActivity).switchTab(target.consumeTab)
            // 关闭对话框
            3 -> (target as ContinuePlayDialog).dismiss()
            // 打开"关于我们"
            4 -> AboutUsActivity.startActivity((target as MineFragment).requireActivity())
            // 切换选中状态
            5 -> {
                (target as VipProductFragment).binding.bottomBar.isSelected = true
                (target as VipProductFragment).binding.footerLayout.isSelected = false
                (target as VipProductFragment).agreed = false
            }
            // 切换选中状态
            else -> {
                (target as ProductListFragment).binding.footerLayout.isSelected = false
                (target as ProductListFragment).binding.headerLayout.isSelected = true
                (target as ProductListFragment).loaded = true
            }
        }
    }
}
