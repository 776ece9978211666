/*
 * Fades the player's cover image to transparent over 500 ms, then hands the end of the animation
 * to ImageViewHideAnimatorListener.
 */
package app.playview.listener

import com.ixvitro.playlet.databinding.PlayViewBinding

class FadeOutCoverAction(
    val binding: PlayViewBinding
) : () -> Unit {

    override fun invoke(){
        val cover = binding.coverImage
        // Fades only from full opacity, so a half-faded or hidden cover is not restarted.
        if (cover.alpha == 1f) {
            cover.animate()
                .alpha(0f)
                .setDuration(500)
                .setListener(ImageViewHideAnimatorListener(cover))
                .start()
        }
    }
}
