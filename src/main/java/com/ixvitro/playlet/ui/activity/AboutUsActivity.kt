/*
 * Shows the about-us screen. The binding is inflated as the content view, the header title comes
 * from a string resource, and the nickname is filled from the current user session. Each protocol
 * and info row then gets its own listener, and the QR code view gets a long-click one.
 * BaseActivity calls these hooks, and they share the binding field.
 */
package com.ixvitro.playlet.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import app.session.UserSession
import app.ui.callback.ClickRouter
import app.ui.callback.DelegatingClickListener
import app.ui.callback.SaveQrCodeListener
import app.ui.callback.SwitchClickListener
import app.ui.callback.SwitchMenuClickListener
import app.ui.common.BaseActivity
import app.ui.common.ClickHandler
import app.ui.listener.DismissClickListener
import com.ixvitro.playlet.R
import app.binding.ActivityAboutUsBinding

class AboutUsActivity : BaseActivity() {
    /**
     * This is lateinit, so createContentView must assign it before initData or initListeners reads
     * it, or the access throws.
     */
    lateinit var binding: ActivityAboutUsBinding

    override fun createContentView(): View {
        binding = ActivityAboutUsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getHeaderTitle(): String {
        return resources.getString(R.string.mine_about_us)
    }

    override fun initView() {

    }

    override fun initData() {
        // When userInfo is null, the safe call sets the nickname text to null and the
        // view shows nothing.
        binding.nickname.text = UserSession.userInfo?.nickname
    }

    /**
     * Each row gets a new listener built from this activity and an integer argument.
     */
    override fun initListeners() {
        // The QR code reacts to a long press, not a tap.
        binding.saveQrCode.let { view ->
            view.setOnLongClickListener(SaveQrCodeListener(this))
        }

        binding.userProtocol.let { view ->
            view.setOnClickListener(SwitchClickListener(this, 0))
        }

        binding.privacyProtocol.let { view ->
            view.setOnClickListener(SwitchMenuClickListener(this, 0))
        }

        binding.collectInfoList.let { view ->
            view.setOnClickListener(ClickRouter(this, 0))
        }

        binding.shareInfoList.let {
            it.setOnClickListener(DismissClickListener(this, 1))
        }

        binding.childProtocol.let {
            it.setOnClickListener(ClickHandler(this, 2))
        }

        binding.youthProtocol.apply {
            setOnClickListener(DelegatingClickListener(this@AboutUsActivity, 0))
        }

    }

    companion object {
        /**
         * The caller's context starts the screen, and no extras are passed.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, AboutUsActivity::class.java))
        }
    }
}
