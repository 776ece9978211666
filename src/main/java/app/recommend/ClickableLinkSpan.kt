/*
 * Makes a text range tappable: a tap runs the given action, and the range is drawn in the
 * fragment's accent color.
 */
package app.recommend

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.ixvitro.playlet.R

class ClickableLinkSpan(
    private val action: () -> Unit,
    private val fragment: VipProductFragment
) : ClickableSpan() {
    override fun onClick(widget: View) {
        action.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = fragment.requireContext().resources.getColor(R.color.accent)
    }
}
