package app.ui.callback

import android.widget.CompoundButton
import app.delegate.FunctionObserver
import com.ixvitro.playlet.net.Repository
import com.ixvitro.playlet.ui.activity.SettingActivity

/**
 * SettingActivity 自动播放开关回调事件类
 */
class AutoPlaySwitchListener(private val activity: SettingActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // The request is sent only while handleSwitchEvents is set; otherwise the toggle does
        // nothing here.
        if (activity.handleSwitchEvents) {
            // Checked maps to 0 and unchecked to 1.
            Repository.setAutoPlay(if (isChecked) 0 else 1)
                .observe(
                    activity,
                    FunctionObserver(SettingActivity.AutoPlayRevertHandler(activity, isChecked))
                )
        }
    }
}
