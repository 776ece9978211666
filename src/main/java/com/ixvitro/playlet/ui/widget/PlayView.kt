/*
 * Video playback view. Construction inflates its layout, creates a VideoPlayer bound to the
 * layout's video view, and hands the binding and this view to listener and action objects for the
 * surface, the seek bar, the player callbacks and the buttons. The player reports readiness,
 * start, stop and progress through those actions, which update the binding. Setters fill in
 * titles, time, tips and the cover, and lambda properties act as hooks for callers. As a lifecycle
 * observer it pauses, resumes and releases the player, but only once it is registered with a
 * Lifecycle.
 */
package com.ixvitro.playlet.ui.widget

import app.ui.listener.DismissClickListener
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.callback.DelegatingClickListener
import app.ui.callback.SwitchClickListener
import com.bumptech.glide.Glide
import com.ixvitro.playlet.databinding.PlayViewBinding
import app.ui.common.ClickHandler
import app.ext.VideoPlayer
import app.playview.listener.BindingHolder
import app.playview.listener.CollectClickListener
import app.playview.listener.FadeOutCoverAction
import app.playview.listener.HideControlsAction
import app.playview.listener.ProgressSeekBarListener
import app.playview.listener.ProgressSetAction
import app.playview.listener.ShowControlsAction
import app.playview.listener.SurfaceTextureListenerProxy

class PlayView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    DefaultLifecycleObserver {

    private val bindingHolder = BindingHolder()

    // Inflates the binding once through its static factory method and caches it in the holder
    private val binding: PlayViewBinding
        get() {
            var current = bindingHolder.binding
            if (current == null) {
                current = PlayViewBinding::class.java
                    .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, LayoutInflater.from(context), this, true) as PlayViewBinding
                bindingHolder.binding = current
            }
            return current
        }
    /**
     * Starts as true and is cleared by showControls.
     */
    var firstPlay = true
    val playerHelper: VideoPlayer?

    init {
        val binding = binding
        val helper = VideoPlayer(context.applicationContext, binding.videoplayer)
        playerHelper = helper
        binding.videoplayer.apply {
            // Keeps the screen on while the video view is shown.
            keepScreenOn = true
            surfaceTextureListener = SurfaceTextureListenerProxy(this@PlayView)
        }
        binding.seekBar.setOnSeekBarChangeListener(
            ProgressSeekBarListener(binding, this@PlayView)
        )
        // Each player callback gets an action that holds the binding; the start and stop actions
        // also get this view.
        helper.onReady = FadeOutCoverAction(binding)
        helper.onPlayStart = HideControlsAction(binding, this@PlayView)
        helper.onPlayStop = ShowControlsAction(binding, this@PlayView)
        helper.onProgress = ProgressSetAction(binding)
        // Every click listener receives this view so it can act on it.
        binding.videoplayer.setOnClickListener(DismissClickListener(this, 5))
        binding.playControl.setOnClickListener(ClickHandler(this, 8))
        binding.playButton.setOnClickListener(DelegatingClickListener(this, 4))
        binding.speedButton.setOnClickListener(SwitchClickListener(this, 4))
        binding.collectIcon.setOnClickListener(
            CollectClickListener(binding, this@PlayView)
        )
    }

    fun setIcon(iconRes: Int) {
        binding.collectIcon.setImageResource(iconRes)
    }

    fun setTitle(text: String) {
        binding.titleText.text = text
    }

    fun setSubtitle(text: String) {
        binding.subtitleText.text = text
    }

    /**
     * Also marks the first play as over, and firstPlay stays false from then on.
     */
    fun showControls() {
        firstPlay = false
        binding.playControl.visibility = VISIBLE
    }

    fun setTime(text: String) {
        binding.timeText.text = text
    }

    /**
     * Alpha and visibility are reset after the load is requested, so the cover is fully visible
     * whatever state it was left in before.
     */
    fun loadCover(url: String) {
        binding.apply {
            Glide.with(context)
                .load(url)
                .into(coverImage)
            coverImage.alpha = 1f
            coverImage.visibility = VISIBLE
        }
    }

    fun setTip(text: String) {
        binding.tipText.text = text
    }


    /**
     * Hooks set by callers; each is null until assigned.
     */
    var onChaptersClick: (() -> Unit)? = null
    var onPlayAllClick: (() -> Unit)? = null
    var onCollectClick: ((ImageView) -> Unit)? = null
    // Fired when playback starts and when it stops.
    var onPlay: (() -> Unit)? = null
    var onPause: (() -> Unit)? = null

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Releases the underlying player when the owner is destroyed; the ?. chain skips this step
        // when the helper or its player is null.
        playerHelper?.player?.release()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        playerHelper?.player?.pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Resume goes through the helper's play(), whereas pause calls the underlying player
        // directly.
        playerHelper?.play()
    }
}
