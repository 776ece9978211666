package com.ixvitro.playlet.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ixvitro.playlet.R
import com.ixvitro.playlet.ad.AdRewardManager
import com.ixvitro.playlet.databinding.ItemPlayBinding
import com.ixvitro.playlet.delegate.viewBinding
import com.ixvitro.playlet.model.VideoDetailModel
import com.ixvitro.playlet.net.Repository
import com.ixvitro.playlet.ui.activity.PlayActivity
import app.delegate.ArgumentDelegate
import app.dialog.ChapterListHost
import dialogs.LoadingDialog
import app.dialog.UnlockByAdDialog
import app.recommend.CollectStateBinder
import app.recommend.CollectToggleHandler
import app.recommend.DisableFlagSetter
import app.recommend.EnableFlagSetter
import app.recommend.PlayFragmentRefresher
import app.recommend.PlayInfoResultHandler
import app.recommend.VideoDetailBinder
import kotlinx.coroutines.launch
import app.session.EventQueue
import app.session.PaymentListener
import util.arguments

class PlayFragment : Fragment(R.layout.item_play) {

    // 使用自定义的非空ViewBinding委托
    private val binding: ItemPlayBinding by viewBinding()

    // 定义参数
    private val videoDetailDelegate: ArgumentDelegate<VideoDetailModel> = arguments()

    private var videoDetailModel: VideoDetailModel by videoDetailDelegate

    private val positionDelegate: ArgumentDelegate<Int> = arguments()

    private var position: Int by positionDelegate

    private var loadingDialog: LoadingDialog? = null

    /**
     * Clears the reference even when the dialog is already hidden, so a later payment cannot
     * dismiss a stale one.
     */
    private fun dismissDialog() {
        pendingDialog?.let {
            if (it.isShowing) it.dismiss()
            pendingDialog = null
        }
    }

    private var pendingDialog: UnlockByAdDialog? = null

    private val adRewardManager by lazy {
        AdRewardManager(requireActivity())
    }

    private var isAutoPlay = false

    private var purchased = false

    private var chapterRequested = false

    private val payListener: PaymentListener = object : PaymentListener {
        // Resetting chapterRequested makes the next onResume request the chapter again instead of
        // just resuming playback.
        override fun onPaySuccess() {
            chapterRequested = false
            purchased = true
            dismissDialog()
        }
    }

    /**
     * An id that matches no chapter falls back to index 0.
     */
    private fun findChapterIndex(chapterId: String): Int {
        val chapters = videoDetailModel.chapters
        for ((index, chapter) in chapters.withIndex()) {
            if (chapterId == chapter.chapterId) {
                return index
            }
        }
        return 0
    }

    private fun showChapterSelector() {
        val model = videoDetailModel

        ChapterListHost(requireContext()).apply {
            videoTitle = model.title
            chapters = model.chapters
            // position must be a valid index into chapters or this throws. onViewCreated and
            // onResume index the same way.
            currentChapterId = model.chapters[position].chapterId

            // The selector closes before the chosen chapter is requested.
            onChapterSelected = { chapterId: String ->
                dismiss()
                loadChapter(findChapterIndex(chapterId), chapterId)
            }

            show()
        }
    }

    private fun loadChapter(index: Int, chapterId: String) {

        // Set first so onResume resumes playback instead of requesting again.
        chapterRequested = true

        // Drops any earlier loading dialog so at most one is held and shown.
        loadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
            loadingDialog = null
        }

        val loadingDialog = LoadingDialog(requireActivity())
        this.loadingDialog = loadingDialog
        loadingDialog.show()

        val playLive = Repository.getChapterDetail(chapterId, index)
        // The fragment is the owner, so the handler stays registered across view recreation until
        // the fragment is destroyed.
        playLive.observe(this, PlayInfoResultHandler(this, chapterId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val playView = binding.playView

        val model2 = videoDetailModel

        playView.setIcon(if(model2.isCollect == 1) R.drawable.heart2 else R.drawable.heart1)

        playView.setTip(model2.title)
        playView.setTime("第${model2.chapters[position].idx}集")
        playView.setTitle(model2.collect_total)

        playView.loadCover(model2.avatar)

        val activity = requireActivity()
        if (activity is PlayActivity) {
            // The flag is cleared before opening, so one request from the activity opens the
            // selector once.
            if (activity.showSelectIdxDelegate) {
                activity.showSelectIdxDelegate = false
                showChapterSelector()
            }
        }

        playView.onPlayCallback = PlayFragmentRefresher(this)

        playView.onSeekCallback = CollectToggleHandler(this, playView)

        playView.onPlay = EnableFlagSetter

        playView.onPause = DisableFlagSetter

        // Removed again in onDestroy.
        EventQueue.instance.payListeners.add(payListener)

        viewLifecycleOwner.lifecycleScope.launch {
            CollectStateBinder(this@PlayFragment, playView)
        }

        viewLifecycleOwner.lifecycleScope.launch{
            VideoDetailBinder(this@PlayFragment)
        }

    }

    override fun onResume() {
        super.onResume()

        // 首次显示时请求章节，之后恢复播放
        if (!chapterRequested) {
            // The first resume requests the chapter at position, and later resumes only continue
            // playback.
            val model = videoDetailModel
            loadChapter(0, model.chapters[position].chapterId)
        } else {
            binding.playView.playerHelper?.play()
        }
    }

    override fun onPause() {
        super.onPause()
        binding.playView.playerHelper?.player?.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.playView.playerHelper?.player?.release()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventQueue.instance.payListeners.remove(payListener)
    }

    companion object
}
