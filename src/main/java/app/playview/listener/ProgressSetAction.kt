package app.playview.listener

import app.binding.PlayViewBinding

class ProgressSetAction(
    val binding: PlayViewBinding
) : (Int) -> Unit {

    /**
     * ProgressSeekBarListener later reads this value as a percent of duration.
     */
    override fun invoke(value: Int) {
        binding.seekBar.progress = value
    }
}
