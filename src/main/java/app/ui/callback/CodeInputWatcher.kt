/*
 * Hides the login code error tip whenever the code text changes. Only afterTextChanged is written
 * here; the other TextWatcher callbacks are delegated to a proxy built over NoOpInvocationHandler.
 */
package app.ui.callback

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.binding.ActivityLoginBinding
import app.delegate.NoOpInvocationHandler
import java.lang.reflect.Proxy

class CodeInputWatcher(
    private val binding: ActivityLoginBinding,
) : TextWatcher by Proxy.newProxyInstance(
    TextWatcher::class.java.classLoader,
    arrayOf(TextWatcher::class.java),
    NoOpInvocationHandler
) as TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        binding.codeErrorTip.visibility = View.GONE
    }
}
