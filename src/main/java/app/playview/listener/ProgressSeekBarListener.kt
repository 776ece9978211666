/*
 * Seeks the player when the user releases the seek bar, reading progress as a percent of duration;
 * other callbacks go to a NoOpInvocationHandler proxy.
 */
package app.playview.listener

import android.widget.SeekBar
import com.ixvitro.playlet.ui.widget.PlayView
import com.ixvitro.playlet.databinding.PlayViewBinding
import app.delegate.NoOpInvocationHandler
import java.lang.reflect.Proxy

class ProgressSeekBarListener(
    val binding: PlayViewBinding,
    val playView: PlayView
) : SeekBar.OnSeekBarChangeListener {

    val delegate: SeekBar.OnSeekBarChangeListener =
        Proxy.newProxyInstance(
            SeekBar.OnSeekBarChangeListener::class.java.classLoader,
            arrayOf(SeekBar.OnSeekBarChangeListener::class.java),
            NoOpInvocationHandler
        ) as SeekBar.OnSeekBarChangeListener

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        delegate.onProgressChanged(seekBar, progress, fromUser)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        delegate.onStartTrackingTouch(seekBar)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Without a player helper nothing seeks or plays.
        val helper = playView.playerHelper ?: return
        val player = helper.player
        val total = player?.duration?.toInt()?.toFloat() ?: 0f
        // Reads binding.seekBar, not the passed seekBar; e.g. progress 40 of a 120000 ms duration
        // gives 48000.
        val target = ((binding.seekBar.progress.toFloat() / 100f) * total).toInt()
        player?.seekTo(target.toLong())
        // Runs even when player is null and no seek happened.
        helper.play()
    }
}
