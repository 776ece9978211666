/*
 * Wraps an ExoPlayer that loops a single item and reports readiness, play start and stop, and
 * percent progress through nullable callbacks. A private Player.Listener drives the callbacks.
 * When playWhenReady turns true, it fires onPlayStart and schedules a ProgressTask on a shared
 * Timer. When it turns false, it fires onPlayStop and cancels that task. Callers set the
 * callbacks, call loadMedia, then play.
 */
package app.ext

import android.annotation.SuppressLint
import android.content.Context
import android.view.TextureView
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.hls.HlsMediaSource
import java.util.Timer
import java.util.TimerTask

class VideoPlayer(val context: Context?, view: TextureView?) {
    val player: ExoPlayer?
    var onReady: (() -> Unit)? = null
    var onPlayStart: (() -> Unit)? = null
    var onPlayStop: (() -> Unit)? = null
    var onProgress: ((Int) -> Unit)? = null
    init {
        // A null context throws here, so player is always non-null once construction finishes.
        val exoPlayer = ExoPlayer.Builder(context!!).build()
        // The current item restarts each time it ends.
        exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
        exoPlayer.addListener(PlayerListener(exoPlayer, this))
        // The progress timer's thread ends when its player is released.
        exoPlayer.addAnalyticsListener(object : AnalyticsListener {
            // timer is declared below this block, but it is read only when release fires, and
            // construction has finished by then.
            override fun onPlayerReleased(eventTime: AnalyticsListener.EventTime) = timer.cancel()
        })
        player = exoPlayer
    }

    fun play() {
        // After loadMedia the player is idle, so prepare starts loading. Calling play then sets
        // playWhenReady, which triggers the listener.
        if (player?.playbackState != Player.STATE_READY) {
            player?.prepare()
        }
        player?.play()
    }

    private val timer = Timer()
    private var progressTask: TimerTask? = null

    private class PlayerListener(
        private val player: ExoPlayer,
        private val videoPlayer: VideoPlayer,
    ) : Player.Listener {
        // 每次触发时把进度回调切换到主线程
        private class ProgressTask(
            private val player: ExoPlayer,
            private val videoPlayer: VideoPlayer,
        ) :
            TimerTask() {
            /**
             * Runs on the Timer thread. Posting moves the callback to the main thread. The
             * position is a percent of the duration (0 while the duration is unknown), as the
             * seek bar reads it.
             */
            override fun run() {
                MainThreadRunner.mainHandler.post {
                    // For example, 30000 ms into a 120000 ms video gives 30000*100/120000 = 25,
                    // computed in Long arithmetic and truncated.
                    videoPlayer.onProgress?.invoke(if (player.duration > 0) (player.currentPosition * 100 / player.duration).toInt() else 0)
                }
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            if (playWhenReady) {
                videoPlayer.onPlayStart?.invoke()
                // A cancelled TimerTask cannot be scheduled again, so the old task is cancelled
                // and a new instance is made each time, leaving only one task running.
                videoPlayer.progressTask?.cancel()
                videoPlayer.progressTask = ProgressTask(player, videoPlayer)
                // The first tick comes at once, and later ticks follow every 500 ms.
                videoPlayer.timer.schedule(videoPlayer.progressTask, 0, 500)
            } else {
                videoPlayer.onPlayStop?.invoke()
                videoPlayer.progressTask?.cancel()
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                // This fires every time the state returns to READY, for example after buffering,
                // and not only the first time.
                videoPlayer.onReady?.invoke()
            }
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    fun loadMedia(url: String, vid: String) {
        if (player != null) {
            // The check is case-sensitive and looks at the end of the string, so a URL with a
            // query after ".m3u8" takes the other branch.
            if (url.endsWith(".m3u8")) {
                if (context != null) {
                    val dataSourceFactory = DefaultHttpDataSource.Factory()
                    player.setMediaSource(HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.Builder().setUri(url)
                            .setMimeType(MimeTypes.APPLICATION_M3U8)
                            .build()))
                }
            } else {
                player.setMediaItem(MediaItem.fromUri(url))
            }
        }
    }
}
