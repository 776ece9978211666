/*
 * Routes a click on the mine screen by kind: kind 0 opens login only for a tourist or default
 * session, and any other kind opens settings.
 */
package app.recommend

import android.content.Intent
import android.view.View
import app.session.UserSession
import com.ixvitro.playlet.ui.activity.LoginActivity
import com.ixvitro.playlet.ui.activity.SettingActivity

class NavClickListener(
    private val owner: MineFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 ->
                if (UserSession.isTouristOrDefault()) {
                    // A logged-in user's click on kind 0 does nothing.
                    LoginActivity.startActivity(owner.requireActivity())
                }
            else ->
                owner.requireActivity().startActivity(
                    Intent(owner.requireActivity(), SettingActivity::class.java),
                )
        }
    }
}
