/*
 * Splash screen that builds its binding by hand from the splash layout and checks that both
 * required frames exist. After the views are set, it posts a start action that runs the login
 * check and passes SplashAdAction on. SplashHideAction hides the second frame, and both actions
 * reach the activity's views through the shared binding.
 */
package com.ixvitro.playlet.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import app.ui.common.BaseActivity
import app.binding.FrameContainerBinding
import app.session.UserSession
import com.ixvitro.playlet.R
import com.ixvitro.playlet.ad.SplashAdAction

class SplashActivity : BaseActivity() {

    lateinit var binding: FrameContainerBinding

    /**
     * The layout root is cast to FrameLayout, so a different root type throws ClassCastException.
     */
    override fun createContentView(): View {
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        // 依次查找必需的子视图，缺失时按其资源名报错。
        var missingId = R.id.container
        // missingId always holds the ID being checked; if container is found but second_frame is
        // not, the error names second_frame.
        val firstFrame = ViewBindings.findChildViewById<FrameLayout>(view, R.id.container)
        if (firstFrame != null) {
            missingId = R.id.second_frame
            val secondFrame = ViewBindings.findChildViewById<FrameLayout>(view, R.id.second_frame)
            if (secondFrame != null) {
                val current = FrameContainerBinding(view as FrameLayout, firstFrame, secondFrame)
                binding = current
                return current.root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun shouldShowHeader(): Boolean = false

    override fun initView() {
    }

    override fun initData() {
        // The start action is posted to the frame's message queue. This needs createContentView to
        // have set binding before initData runs, or the lateinit read throws.
        binding.firstFrame.post(SplashStartAction(this)::invoke)
    }

    override fun initListeners() {
    }

    companion object {

        // 打开闪屏页。
        fun startActivity(context: Context) {
            // No FLAG_ACTIVITY_NEW_TASK is added, so the caller is expected to pass an Activity
            // context.
            Intent(context, SplashActivity::class.java).also {
                context.startActivity(it)
            }
        }
    }

    // 检查登录状态，之后展示开屏广告（SplashAdAction），广告结束交给 SplashFinishHandler 处理。
    internal class SplashStartAction(
        private val activity: SplashActivity
    ) : () -> Unit {

        override fun invoke() {
            UserSession.ensureLogin(
                activity,
                SplashAdAction(activity)
            )
        }
    }

    // 隐藏第二个容器。
    internal class SplashHideAction(
        private val activity: SplashActivity
    ) : () -> Unit {

        override fun invoke() {
            // GONE also frees the frame's layout space, not only its drawing.
            activity.binding.secondFrame.visibility = View.GONE
        }
    }
}
