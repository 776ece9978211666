/*
 * A ClickableSpan that runs the supplied action when tapped. It draws its text in the link color
 * taken from the dialog's resources, which replaces the color that super.updateDrawState sets but
 * keeps the rest of that default link styling.
 */
package app.dialog

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.ixvitro.playlet.R

class LinkSpan(
    private val action: () -> Unit,
    private val dialog: PrivacyDialog
) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        action()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.apply {
            color = dialog.context.resources.getColor(R.color.link)
        }
    }
}
