package app.ui.callback

import android.widget.CompoundButton
import com.ixvitro.playlet.ui.activity.SettingActivity
import app.util.putValue
import com.tencent.mmkv.MMKV

class SettingMmkvSwitchListener(private val activity: SettingActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        // 开关状态保存到 MMKV，键名为委托属性名
        val property = SettingActivity::personalizedRecommend
        // The key is the name of the personalizedRecommend property; the button argument is unused.
        val mmkv = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, null)
        mmkv.putValue(property.name, isChecked)
    }
}
