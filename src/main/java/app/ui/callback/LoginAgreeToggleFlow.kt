/*
 * Toggles the selected state of an ImageView, such as an agreement checkbox.
 */
package app.ui.callback

import android.widget.ImageView

class LoginAgreeToggleFlow(
    private val view: ImageView,
) {
    suspend fun invokeSuspend() {
        // Only flips the selected state; other code must react to it.
        view.isSelected = !view.isSelected
    }
}
