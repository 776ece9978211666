/*
 * Shows a login screen with phone and code inputs, a send-code button, an agreement line and a
 * login button. The binding is inflated lazily by a reflective delegate, and onCreate's first read
 * sets the content view. The agreement text gets underline and custom spans over two character
 * ranges. Input watchers and three click flows (agree toggle, send code, submit) receive the
 * binding or this activity, and their suspend work runs in lifecycleScope. A 60-second countdown
 * rewrites the send button's label every second and is cancelled in onDestroy.
 */
package com.ixvitro.playlet.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import app.ui.callback.CodeInputWatcher
import app.ui.callback.LoginSendCodeFlow
import app.ui.callback.LoginSubmitFlow
import app.ui.callback.LoginAgreeToggleFlow
import app.ui.callback.PhoneInputWatcher
import com.ixvitro.playlet.R
import app.binding.ActivityLoginBinding
import app.ext.ImmersiveConfig
import app.ext.clickFlow
import app.ext.resolveString
import app.ext.throttleFirst
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

@ImmersiveConfig(keyboardMode = 50)
class LoginActivity : AppCompatActivity() {
    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    // Inflates the binding on first access and makes its root the content view
    val binding: ActivityLoginBinding by object : ReadOnlyProperty<Any?, ActivityLoginBinding> {
        private var cached: ActivityLoginBinding? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): ActivityLoginBinding {
            cached?.let { return it }
            // The binding's inflate method is looked up by its name
            val inflated = ActivityLoginBinding::class.java
                .getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, layoutInflater) as ActivityLoginBinding
            cached = inflated
            setContentView(inflated.root)
            (inflated as Any as? ViewDataBinding)?.lifecycleOwner = this@LoginActivity
            return inflated
        }
    }

    /**
     * Counts down 60,000 ms in 1,000 ms steps. It runs only after start() is called on it.
     */
    inner class CodeCountDownTimer : CountDownTimer(60 * 1000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 59,400 ms left gives 59 and the label shows whole
            // seconds remaining.
            binding.sendCodeButton.text = "${millisUntilFinished / 1000}s后重新发送"
        }

        override fun onFinish() {
            // Restores the normal send-code label when the countdown ends.
            binding.sendCodeButton.text = resolveString(R.string.login_send_code)
        }
    }

    /**
     * Built while the activity is constructed. Its callbacks read binding, which would inflate and
     * set the content view if onCreate had not done so already.
     */
    val codeTimer = CodeCountDownTimer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.run {
            // LinkMovementMethod passes taps on tvAgree through to the spans set below.
            tvAgree.movementMethod = LinkMovementMethod.getInstance()
            val ss = SpannableString(resolveString(R.string.text_agree_protocol))
            // Ranges 12–18 and 20–25 are end-exclusive indices into the resolved string. Each
            // range gets both an underline and its own span, and a string shorter than 25
            // characters makes setSpan throw.
            ss.setSpan(UnderlineSpan(), 12, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            ss.setSpan(UnderlineSpan(), 20, 25, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            ss.setSpan(UserProtocolSpan(this@LoginActivity, tvAgree), 12, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            ss.setSpan(PrivacyPolicySpan(this@LoginActivity, tvAgree), 20, 25, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            tvAgree.text = ss

            // Both watchers receive the whole binding, not just their own field.
            phoneInput.addTextChangedListener(PhoneInputWatcher(this))
            codeInput.addTextChangedListener(CodeInputWatcher(this))

            // The agree-toggle flow receives only the checkbox view.
            agreeCheck.clickFlow().throttleFirst().onEach { LoginAgreeToggleFlow(agreeCheck).invokeSuspend() }.launchIn(lifecycleScope)

            // The send-code flow gets the binding and this activity, which lets it reach
            // codeTimer.
            sendCodeButton.clickFlow().throttleFirst().onEach { LoginSendCodeFlow(this, this@LoginActivity).invokeSuspend() }.launchIn(lifecycleScope)

            // Submit gets the same pair as send-code, so both flows can read the inputs and the
            // agreement state.
            login.clickFlow().throttleFirst().onEach { LoginSubmitFlow(this, this@LoginActivity).invokeSuspend() }.launchIn(lifecycleScope)
        }
    }

    override fun onDestroy() {
        // Cancelling before super.onDestroy stops any pending tick from writing to the destroyed
        // activity's button.
        codeTimer.cancel()
        super.onDestroy()
    }

}
