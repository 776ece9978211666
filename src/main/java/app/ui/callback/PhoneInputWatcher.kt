/*
 * Hides the login phone error tip whenever the phone text changes, so a tip shown by the send-code
 * or submit flow clears once the user edits the field. The other TextWatcher callbacks go to a
 * proxy built over NoOpInvocationHandler.
 */
package app.ui.callback

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.binding.ActivityLoginBinding
import app.delegate.NoOpInvocationHandler
import java.lang.reflect.Proxy

class PhoneInputWatcher(
    private val binding: ActivityLoginBinding,
) : TextWatcher by Proxy.newProxyInstance(
    TextWatcher::class.java.classLoader,
    arrayOf(TextWatcher::class.java),
    NoOpInvocationHandler
) as TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        binding.phoneErrorTip.visibility = View.GONE
    }
}
