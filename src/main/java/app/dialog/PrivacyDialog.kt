/*
 * Shows a privacy notice that cannot be dismissed by touching outside it. Its text comes from the
 * privacy_tips_text string, with link-colored ranges and tappable LinkSpans placed at fixed
 * character offsets. There are two blocks of six links. The first runs from offset 19 to 82 and
 * opens the agreement, policy, info-collection, third-party sharing, child and youth pages. The
 * second runs from 143 to 206 and uses consent actions. Each link starts at the previous link's
 * end plus a gap of 1 or 2 characters, so the offsets line up only while the string resource keeps
 * exactly this layout.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ButtonRowBinding
import app.util.dp
import app.util.screenWidth
import com.ixvitro.playlet.R

class PrivacyDialog(
    @JvmField val context: Context
) :
    Dialog(context, R.style.PublicDialog) {
    @JvmField
    val binding = ButtonRowBinding.inflate(LayoutInflater.from(context), null, false)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The width is the screen width minus 20dp on each side, and the height wraps the text.
        val width = screenWidth() - 20.dp * 2
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Only outside touches are blocked here; this call does not change how the back key
        // behaves.
        this.setCanceledOnTouchOutside(false)
        val span = SpannableStringBuilder().apply {
            val text = context.resources.getString(R.string.privacy_tips_text)
            append(text)
            val secondStart = 143
            val secondLength = 63
            val secondColorSpan =
                ForegroundColorSpan(context.resources.getColor(R.color.link))
            // Colors the whole first block. Its end, 82, equals title6 + title6Length, so the
            // color and the links cover the same range.
            setSpan(
                ForegroundColorSpan(context.resources.getColor(R.color.link)),
                19,
                82,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            //协议部分
            val title1 = 19
            val title1Length = 6
            // Each LinkSpan runs its action on tap and paints its range in the link color.
            setSpan(
                LinkSpan(
                    UserAgreementAction(this@PrivacyDialog),
                    this@PrivacyDialog
                ), title1, title1 + title1Length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            // Worked offsets: title2 = 19 + 6 + 2 = 27 and runs to 33, title3 runs 34 to 46,
            // title4 runs 47 to 60, title5 runs 61 to 72 and title6 runs 74 to 82.
            val title2 = title1 + title1Length + 2
            val title2Length = 6
            setSpan(
                LinkSpan(
                    PrivacyPolicyAction(this@PrivacyDialog),
                    this@PrivacyDialog
                ), title2, title2 + title2Length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            val title3 = title2 + title2Length + 1
            val title3Length = 12
            setSpan(
                LinkSpan(CollectInfoAction(this@PrivacyDialog), this@PrivacyDialog),
                title3, title3 + title3Length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            val title4 = title3 + title3Length + 1
            val title4Length = 13
            setSpan(
                LinkSpan(ThirdPartySharingAction(this@PrivacyDialog), this@PrivacyDialog),
                title4, title4 + title4Length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            val title5 = title4 + title4Length + 1
            val title5Length = 11
            setSpan(
                LinkSpan(ChildProtocolAction(this@PrivacyDialog), this@PrivacyDialog),
                title5, title5 + title5Length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            val title6 = title5 + title5Length + 2
            val title6Length = 8
            setSpan(
                LinkSpan(YouthProtocolAction(this@PrivacyDialog), this@PrivacyDialog),
                title6, title6 + title6Length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            // The second block is colored with the span built earlier. Its end, 143 + 63 = 206,
            // matches where secondTitle6 ends.
            setSpan(
                secondColorSpan,
                secondStart,
                secondStart + secondLength,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            val secondTitle1 = secondStart
            val secondTitle1Length = 6
            setSpan(
                LinkSpan(
                    UserAgreementConsentAction(this@PrivacyDialog),
                    this@PrivacyDialog
                ), secondTitle1, secondTitle1 + secondTitle1Length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            // Worked offsets: 151 to 156, then 158 to 169, 171 to 183, 185 to 196 and 197 to 206.
            // Changing one length shifts every later link in the block.
            val secondTitle2 = secondTitle1 + secondTitle1Length + 2
            val secondTitle2Length = 5
            setSpan(
                LinkSpan(
                    PrivacyPolicyConsentAction(this@PrivacyDialog),
                    this@PrivacyDialog
                ), secondTitle2, secondTitle2 + secondTitle2Length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            val secondTitle3 = secondTitle2 + secondTitle2Length + 2
            val secondTitle3Length = 11
            setSpan(
                LinkSpan(CollectInfoConsentAction(this@PrivacyDialog), this@PrivacyDialog),
                secondTitle3, secondTitle3 + secondTitle3Length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            val secondTitle4 = secondTitle3 + secondTitle3Length + 2
            val secondTitle4Length = 12
            setSpan(
                LinkSpan(ThirdPartySharingConsentAction(this@PrivacyDialog), this@PrivacyDialog),
                secondTitle4, secondTitle4 + secondTitle4Length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            val secondTitle5 = secondTitle4 + secondTitle4Length + 2
            val secondTitle5Length = 11
            setSpan(
                LinkSpan(ChildProtocolConsentAction(this@PrivacyDialog), this@PrivacyDialog),
                secondTitle5, secondTitle5 + secondTitle5Length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            val secondTitle6 = secondTitle5 + secondTitle5Length + 1
            val secondTitle6Length = 9
            setSpan(
                LinkSpan(YouthProtocolConsentAction(this@PrivacyDialog), this@PrivacyDialog),
                secondTitle6, secondTitle6 + secondTitle6Length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        binding.privacyText.text = span
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so the
        // links would show but do nothing.
        binding.privacyText.movementMethod = LinkMovementMethod.getInstance()
    }
}
