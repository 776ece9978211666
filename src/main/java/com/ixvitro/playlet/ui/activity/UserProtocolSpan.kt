/*
 * Clickable span that opens the user agreement page in WebViewActivity, titled with the
 * mine_user_protocol string.
 */
package com.ixvitro.playlet.ui.activity

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.ixvitro.playlet.ui.widget.CustomTextView

class UserProtocolSpan(private val activity: LoginActivity, private val view: CustomTextView) : ClickableSpan() {

    override fun onClick(widget: View) {
         val title = view.resources.getString(com.ixvitro.playlet.R.string.mine_user_protocol)
        WebViewActivity.startActivity(activity, "https://p.shortvideo.example/pages/app-agreement.html", title)
    }

    override fun updateDrawState(ds: TextPaint) {
         // Calling super first keeps the default link styling, such as the underline; only the
         // color is then changed to gray.
         super.updateDrawState(ds)
        ds.color = android.graphics.Color.GRAY
    }
}
