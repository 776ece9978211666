/*
 * Attaches the player to each new TextureView surface and, if the player is ready, seeks to its
 * current position; size and update callbacks go to a NoOpInvocationHandler proxy, and destroyed
 * returns true.
 */
package app.playview.listener

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import androidx.media3.common.Player
import com.ixvitro.playlet.ui.widget.PlayView
import app.delegate.NoOpInvocationHandler
import java.lang.reflect.Proxy

class SurfaceTextureListenerProxy(
    val playView: PlayView
) : TextureView.SurfaceTextureListener {

    val delegate: TextureView.SurfaceTextureListener =
        Proxy.newProxyInstance(
            TextureView.SurfaceTextureListener::class.java.classLoader,
            arrayOf(TextureView.SurfaceTextureListener::class.java),
            NoOpInvocationHandler
        ) as TextureView.SurfaceTextureListener

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // No player helper means the surface is left unattached.
        val helper = playView.playerHelper ?: return
        val newSurface = Surface(surface)
        val player = helper.player
        player?.setVideoSurface(newSurface)

        // A null player gives 0, which never equals STATE_READY, so no seek.
        val state = player?.playbackState ?: 0
        if (state == Player.STATE_READY) {
            val seek = player?.currentPosition?.toInt() ?: 0
            // Seeks in place, e.g. 3500 to 3500 ms.
            player?.seekTo(seek.toLong())
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        delegate.onSurfaceTextureSizeChanged(surface, width, height)
    }

    /**
     * True tells TextureView to release the SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true
    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) { delegate.onSurfaceTextureUpdated(surface) }
}
