/*
 * Hides the play controls at once, fades the bottom bar out over 500 ms while firstPlay holds,
 * then calls onPlay; ShowControlsAction reverses the view changes.
 */
package app.playview.listener

import com.ixvitro.playlet.ui.widget.PlayView
import com.ixvitro.playlet.databinding.PlayViewBinding
import app.ext.hide

class HideControlsAction(
    val binding: PlayViewBinding,
    val playView: PlayView
) : () -> Unit {

    override fun invoke() {
        val controls = binding.playControl
        controls.clearAnimation()
        // ShowControlsAction fades in only from alpha exactly 0.
        controls.alpha = 0f
        controls.hide()
        if (playView.firstPlay) {
            val bottom = binding.bottomBar
            if (bottom.alpha == 1f) {
                bottom.animate()
                    .alpha(0f)
                    .setDuration(500)
                    .setListener(LayoutHideAnimatorListener(bottom))
                    .start()
            }
        }
        playView.onPlay?.invoke()
    }
}
