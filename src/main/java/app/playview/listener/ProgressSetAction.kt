package app.playview.listener

import com.ixvitro.playlet.databinding.PlayViewBinding

class ProgressSetAction(
    val binding: PlayViewBinding
) : (Int) -> Unit {

    /**
     * The value is a percent of duration, as ProgressSeekBarListener reads it.
     */
    override fun invoke(value: Int) {
        binding.seekBar.progress = value
    }
}
