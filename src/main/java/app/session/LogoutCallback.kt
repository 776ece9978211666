/*
 * Handles a ZZYResult from an observed call: on success it wipes the stored session and closes
 * every activity, and on failure it shows the message as a toast.
 */
package app.session

import androidx.lifecycle.Observer
import app.ext.ActivityStack
import app.ext.showToast
import com.tencent.mmkv.MMKV
import com.ixvitro.playlet.net.ZZYResult

/**
 * 请求成功时清理 token 与用户信息并结束页面，失败时提示错误信息
 */
data object LogoutCallback : Observer<Any> {
    override fun onChanged(value: Any) {
        // The cast throws ClassCastException for any value that is not a ZZYResult.
        value as ZZYResult<*>
        if (value.success()) {
            MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, null).removeValueForKey("token")
            MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, null).removeValueForKey("userInfo")
            ActivityStack.finishAll()
        } else {
            showToast(value.message)
        }
    }
}
