/*
 * Shows an account-deletion screen with a tip text that is partly recolored, a back control, an
 * agree toggle and a log-off button. The binding is inflated lazily by a reflective delegate, and
 * its first read in onCreate sets the content view. The toggle's selected state is the only gate:
 * the button's background follows it, and a button click either shows a toast or calls
 * UserSession.destroyUser with this activity. Each click stream is collected in lifecycleScope, so
 * collection stops when the activity's lifecycle ends.
 */
package com.ixvitro.playlet.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.ixvitro.playlet.R
import app.binding.ActivityLogOffBinding
import app.ext.ApplicationHolder
import app.ext.ImmersiveConfig
import app.ext.clickFlow
import app.ext.resolveString
import app.ext.showToast
import app.ext.throttleFirst
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import app.session.UserSession

@ImmersiveConfig
class LogOffActivity : AppCompatActivity() {
    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, LogOffActivity::class.java))
        }
    }

    // Inflates the binding on first access and makes its root the content view
    private val binding: ActivityLogOffBinding by object : ReadOnlyProperty<Any?, ActivityLogOffBinding> {
        // Keeps the binding after the first read, so later reads return the same instance and
        // setContentView runs only once.
        private var cached: ActivityLogOffBinding? = null

        // Calls the binding class's static inflate(LayoutInflater) with a null receiver. If that
        // method is absent, getMethod throws on first access.
        override fun getValue(thisRef: Any?, property: KProperty<*>): ActivityLogOffBinding {
            cached?.let { return it }
            // The binding's inflate method is looked up by its name
            val inflated = ActivityLogOffBinding::class.java
                .getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, layoutInflater) as ActivityLogOffBinding
            cached = inflated
            setContentView(inflated.root)
            (inflated as Any as? ViewDataBinding)?.lifecycleOwner = this@LogOffActivity
            return inflated
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.run {
            // The color runs from character index 28 to the end of the tip string. If the resolved
            // string is shorter than 28 characters, start exceeds end and setSpan throws.
            val ss = SpannableString(resolveString(R.string.tip_logout))
            ss.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(ApplicationHolder.context, R.color.c_616A70)),
                28,
                resolveString(R.string.tip_logout).length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            tvTip.text = ss
            // The back control just finishes the activity and leaves no result.
            back.clickFlow().throttleFirst().onEach { finish() }.launchIn(lifecycleScope)

            imgAgree.apply {
                clickFlow().throttleFirst().onEach {
                    // Each click that passes throttleFirst flips the selection. The background is
                    // then picked from the new value: ic_purple_bg when selected, ic_gray_bg
                    // otherwise.
                    isSelected = isSelected.not()
                    logOffBtn.background =
                        if (isSelected) ContextCompat.getDrawable(ApplicationHolder.context, R.drawable.ic_purple_bg)
                        else ContextCompat.getDrawable(ApplicationHolder.context, R.drawable.ic_gray_bg)
                }.launchIn(lifecycleScope)
            }

            logOffBtn.clickFlow().throttleFirst().onEach {
                // The button is never disabled. It reads imgAgree's selected state at click time,
                // so deletion happens only while the toggle is on.
                if (imgAgree.isSelected.not()) {
                    showToast(resolveString(R.string.tip_logout_toast))
                } else {
                    // 注销账号
                    UserSession.destroyUser(this@LogOffActivity)
                }
            }.launchIn(lifecycleScope)
        }
    }

}
