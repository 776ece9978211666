/*
 * Handles a login error value. It always shows a failure toast, and it also shows the code error
 * tip when the value equals 10001. A value that is not a Number fails the cast.
 */
package app.ui.callback

import app.binding.ActivityLoginBinding
import app.ext.show
import app.ext.showToast

class LoginErrorHandler(
    private val binding: ActivityLoginBinding,
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        if ((it as Number).toInt() == 10001) binding.codeErrorTip.show()
        showToast("登录失败")
    }
}
