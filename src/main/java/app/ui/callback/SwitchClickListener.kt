package app.ui.callback

import android.view.View
import app.recommend.MineFragment
import app.recommend.ProductListFragment
import com.ixvitro.playlet.R
import com.ixvitro.playlet.ui.activity.AboutUsActivity
import com.ixvitro.playlet.ui.activity.RechargeRecordActivity
import com.ixvitro.playlet.ui.activity.WatchedActivity
import com.ixvitro.playlet.ui.activity.WebViewActivity
import com.ixvitro.playlet.ui.widget.PlayView

/**
 * 按 kind 分发的点击事件
 *
 * kind:
 * 0 = 关于我们页面
 * 1 = 充值记录页面
 * 2 = 我的页面
 * 3 = ProductListFragment
 * 其他 = 播放控件
 */
class SwitchClickListener(
    val target: Any?, val kind: Int
) : View.OnClickListener {

    /**
     * kind is fixed at construction, so one instance always performs the same action.
     */
    override fun onClick(v: View?) {
        // Each branch casts target to the class its kind expects, so a mismatched or null target
        // throws ClassCastException. Any kind other than 0 to 3 is treated as a PlayView, and a
        // null onPlayAllClick is skipped.
        when (kind) {
            // 打开用户协议页面
            0 -> WebViewActivity.startActivity(
                (target as AboutUsActivity),
                "https://p.app.example/pages/app-agreement.html",
                target.resources.getString(R.string.mine_user_protocol)
            )
            // 切换充值记录标签
            1 -> (target as RechargeRecordActivity).switchTab(target.chargeTab)
            // 打开观看记录界面
            2 -> WatchedActivity.startActivity((target as MineFragment).requireActivity())
            // 切换选中状态
            3 -> {
                (target as ProductListFragment).binding.footerLayout.isSelected = true
                (target as ProductListFragment).binding.headerLayout.isSelected = false
                (target as ProductListFragment).loaded = false
            }
            // 触发播放控件的回调
            else -> (target as PlayView).onPlayAllClick?.invoke()
        }
    }
}
