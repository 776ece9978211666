/*
 * Displays a web page whose URL and header title arrive as intent extras. startActivity packs both
 * under keyWebUrl and keyWebTitle. initView reads them back, and initData builds a WebView, adds
 * it to the layout and loads the URL. initData relies on binding from createContentView and on url
 * from initView, because both are lateinit and reading either one first throws.
 */
package com.ixvitro.playlet.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import com.ixvitro.playlet.R
import app.binding.TwoPaneBinding
import app.ui.common.BaseActivity
import app.util.putExtraValue

class WebViewActivity : BaseActivity() {

    companion object {

        fun startActivity(context: Context, url: String, title: String) {
             val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtraValue("keyWebUrl", url)
            intent.putExtraValue("keyWebTitle", title)
            context.startActivity(intent)
        }

    }

    private lateinit var title: String
    private lateinit var url: String
    private lateinit var binding: TwoPaneBinding
    lateinit var webView: WebView

    override fun createContentView(): View {
        val view = layoutInflater.inflate(R.layout.web_view_layout, null, false) as FrameLayout

        binding = TwoPaneBinding(view, view)
        return view
    }

    override fun getHeaderTitle(): String {
        return title
    }

    override fun initView() {
        // A missing extra becomes an empty string, so title and url are always set once this runs.
        title = intent.getStringExtra("keyWebTitle") ?: ""
        url = intent.getStringExtra("keyWebUrl") ?: ""
    }

    override fun initData() {
        // The view is built with the application context, not this activity.
        webView = WebView(applicationContext)
        webView.webChromeClient = WebChromeClient()
        // The wide viewport with overview mode fits the page to the screen width. Pinch zoom works
        // while the on-screen zoom buttons stay hidden.
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.setSupportZoom(true)
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        webView.settings.domStorageEnabled = true
        webView.settings.blockNetworkImage = false
        webView.settings.javaScriptEnabled = true
        val layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        webView.layoutParams = layoutParams
        binding.leftContainer.addView(webView)
        webView.loadUrl(url)
    }

    override fun initListeners() {
    }
}
