/*
 * Clickable span that opens the privacy policy page in WebViewActivity, titled with the
 * mine_privacy_protocol string.
 */
package com.ixvitro.playlet.ui.activity

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.ixvitro.playlet.R
import com.ixvitro.playlet.ui.widget.CustomTextView

class PrivacyPolicySpan(val activity: LoginActivity, val view: CustomTextView) : ClickableSpan() {

    override fun onClick(widget: View) {
        val title = view.resources.getString(R.string.mine_privacy_protocol)
        WebViewActivity.startActivity(activity, "https://p.shortvideo.example/pages/app-privacy-policy.html", title)
    }

    /**
     * Calling super first keeps the default link styling, such as the underline; only the color is
     * then changed to gray.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = Color.GRAY
    }

}
