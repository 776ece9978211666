/*
 * Selects main tab 0, then the feed fragment's sub-tab 1; it throws if MainActivity.instance is
 * null.
 */
package app.recommend

import android.view.View
import com.ixvitro.playlet.ui.activity.MainActivity

class MainTabClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        val mainActivity = MainActivity.instance!!
        mainActivity.selectFragment(0)
        mainActivity.feedFragment.selectFragment(1)
    }
}
