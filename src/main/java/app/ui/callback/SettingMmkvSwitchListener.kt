package app.ui.callback

import android.widget.CompoundButton
import com.ixvitro.playlet.ui.activity.SettingActivity
import storage.MmkvHelper

class SettingMmkvSwitchListener(private val activity: SettingActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        // 开关状态保存到 MMKV，键名为委托属性名
        val property = SettingActivity.delegatedProperties[1]
        // The key is the name of delegatedProperties[1]; the button argument is unused.
        val mmkv = activity.mmkvHolder.mmkv
        MmkvHelper.putValue(mmkv, property.name, isChecked)
    }
}
