/*
 * On a tap, reloads this chapter through the fragment, passing 0 as the first argument, then
 * closes the error dialog.
 */
package app.recommend

import android.view.View
import app.dialog.ConfirmDialog
import com.ixvitro.playlet.ui.fragment.PlayFragment

class RetryClickListener(
    private val fragment: PlayFragment,
    private val chapterId: String,
    private val dialog: ConfirmDialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.loadChapter(0, chapterId)
        dialog.dismiss()
    }
}
