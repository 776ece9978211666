/*
 * Opens the recharge screen from the fragment's activity; requireActivity() throws if the fragment
 * is detached.
 */
package app.recommend

import com.ixvitro.playlet.ui.activity.RechargeActivity
import com.ixvitro.playlet.ui.fragment.PlayFragment

/**
 * 打开充值页面
 */
class RechargeNavigationAction(private val fragment: PlayFragment) : () -> Unit {
    override fun invoke() {
        RechargeActivity.startActivity(fragment.requireActivity())
    }
}
