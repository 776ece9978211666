/*
 * Fades the play controls in over 500 ms, shows the bottom bar at full opacity while firstPlay
 * holds, then calls onPause.
 */
package app.playview.listener

import com.ixvitro.playlet.ui.widget.PlayView
import com.ixvitro.playlet.databinding.PlayViewBinding
import app.ext.show

class ShowControlsAction(
    val binding: PlayViewBinding,
    val playView: PlayView
) : () -> Unit {

    override fun invoke(){
        val controls = binding.playControl
        // Skips the fade unless HideControlsAction left alpha at exactly 0.
        if (controls.alpha == 0f) {
            controls.show()
            controls.animate()
                .alpha(1f)
                .setDuration(500)
                .start()
        }
        if (playView.firstPlay) {
            val bottom = binding.bottomBar
            bottom.clearAnimation()
            bottom.alpha = 1f
            bottom.show()
        }
        playView.onPause?.invoke()
    }
}
