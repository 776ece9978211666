/*
 * Shows one recommended video in a player view and keeps playback in step with the fragment's
 * lifecycle. The video and position arguments are set through `instance` and read back through
 * argument delegates. `onViewCreated` fills the labels and cover from the video, loads the stream
 * URL and wires the click actions. It also starts three view-scoped coroutines; the tab-state and
 * visibility ones share a single `PlayerPauseToggle`. `onResume` and `onPause` play and pause only
 * while `autoPlayEnabled` is true, but `onDestroyView` always releases the player.
 */
package com.ixvitro.playlet.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ixvitro.playlet.R
import app.binding.PlayViewBinding as FragmentRecommendItemBinding
import com.ixvitro.playlet.delegate.viewBinding
import com.ixvitro.playlet.model.RecommendVideoEntity
import com.ixvitro.playlet.net.Repository
import app.delegate.ArgumentDelegate
import app.recommend.CollectClickAction
import app.recommend.collectFlow
import app.recommend.DetailOpenHandler
import app.recommend.feedTabStateCoroutine
import app.recommend.PlayerPauseToggle
import app.recommend.RecommendReloadAction
import app.recommend.RecommendRetryAction
import app.recommend.RecommendState
import app.recommend.visibleStateCoroutine
import kotlinx.coroutines.launch
import app.delegate.arguments

class ItemRecommendFragment : Fragment(R.layout.fragment_recommend_item) {

    // 使用自定义的非空ViewBinding委托
    val binding: FragmentRecommendItemBinding by viewBinding()

    // 定义参数
    private val positionDelegate: ArgumentDelegate<Int> = arguments()

    private var position: Int by positionDelegate

    private val videoDelegate: ArgumentDelegate<RecommendVideoEntity> = arguments()

    var video: RecommendVideoEntity by videoDelegate

    /**
     * Gates only the play and pause in `onResume`/`onPause`; the release in `onDestroyView`
     * happens regardless.
     */
    var autoPlayEnabled = true

    /**
     * Observes with `viewLifecycleOwner`, so this must only be called while the fragment has a
     * view; `getViewLifecycleOwner` throws otherwise, and the observer stops when the view is
     * destroyed.
     */
    fun loadVideoDetail() {
        val detailLive = Repository.getVideoDetail(video.video_id)
        detailLive.observe(viewLifecycleOwner, DetailOpenHandler(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val playView = binding.playView

        playView.setSubtitle("第1集")
        playView.setTip(video.title)
        playView.setTime("共${video.chapter_num}集")
        playView.setTitle(video.collect_total)
        playView.setIcon(if(video.is_collect) R.mipmap.collect_on else R.mipmap.collect_off)

        playView.loadCover(video.avatar)
        playView.showControls()

        // The HLS URL wins when present; for example, an empty `m3u8_url` with a non-empty
        // `local_url` plays the local one, and if both are empty nothing is loaded.
        val url = if (video.m3u8_url.isNotEmpty())  video.m3u8_url else video.local_url
        if (url.isNotEmpty()) {
            try {
                // With a null `playerHelper` nothing is loaded; an exception from `loadMedia` is
                // printed and swallowed, so the rest of the view setup still runs.
                playView.playerHelper?.loadMedia(url, video.video_id)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // One toggle instance is passed to both coroutines below, so tab-state and visibility
        // changes act on the same object.
        val playerPauseToggle = PlayerPauseToggle(this)
        viewLifecycleOwner.lifecycleScope.launch {
            feedTabStateCoroutine(viewLifecycleOwner, playerPauseToggle)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            visibleStateCoroutine(viewLifecycleOwner, playerPauseToggle)
        }

        playView.onCollectClick = CollectClickAction(this, playView)

        playView.onChaptersClick = RecommendRetryAction(this)

        playView.onPlayAllClick = RecommendReloadAction(this)

        // Runs in the view's lifecycle scope, so collection is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            this@ItemRecommendFragment.collectFlow(playView)
        }

    }

    override fun onResume() {
        super.onResume()
        if (autoPlayEnabled) {
            binding.playView.playerHelper?.play()
        }
    }

    override fun onPause() {
        super.onPause()
        if (autoPlayEnabled) {
            binding.playView.playerHelper?.player?.pause()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.playView.playerHelper?.player?.release()
    }

    companion object {
        /**
         * Assigns through the argument delegates right after construction, before the fragment is
         * added.
         */
        fun instance(position: Int, video: RecommendVideoEntity) = ItemRecommendFragment().apply {
            this.position = position
            this.video = video
        }
    }
}
