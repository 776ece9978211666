/*
 * Shows one chapter of a video, presumably as a page in `PlayActivity`'s pager, whose `pager` it
 * moves when a chapter is picked. The first `onResume` requests the chapter (`pay_unlock` 0)
 * behind a loading dialog and sets `chapterRequested`; later resumes only restart playback. A
 * payment listener registered in `EventQueue` clears `chapterRequested`, sets `purchased` and
 * closes the unlock dialog, so the next resume requests the chapter again. Binding goes through a
 * nested delegate that caches one `PlayerOverlayBinding` per view.
 */
package com.ixvitro.playlet.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ixvitro.playlet.R
import com.ixvitro.playlet.ad.AdRewardManager
import app.binding.PlayerOverlayBinding
import com.ixvitro.playlet.model.VideoDetailModel
import com.ixvitro.playlet.net.Repository
import com.ixvitro.playlet.ui.activity.PlayActivity
import app.delegate.ArgumentDelegate
import app.dialog.ChapterListHost
import app.dialog.LoadingDialog
import app.dialog.UnlockByAdDialog
import app.recommend.CollectStateBinder
import app.recommend.CollectToggleHandler
import app.recommend.DisableFlagSetter
import app.recommend.EnableFlagSetter
import app.recommend.ShowChapterSelectorAction
import app.recommend.PlayInfoResultHandler
import app.recommend.VideoDetailBinder
import kotlinx.coroutines.launch
import app.session.EventQueue
import app.session.PaymentListener
import app.delegate.arguments
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class PlayFragment : Fragment(R.layout.item_play) {

    // 使用自定义的非空ViewBinding委托
    val binding: PlayerOverlayBinding by ViewBindingDelegate()

    // 定义参数
    private val videoDetailDelegate: ArgumentDelegate<VideoDetailModel> = arguments()

    var videoDetailModel: VideoDetailModel by videoDetailDelegate

    private val positionDelegate: ArgumentDelegate<Int> = arguments()

    var position: Int by positionDelegate

    /**
     * At most one loading dialog is kept; `loadChapter` dismisses and replaces any previous one.
     */
    var loadingDialog: LoadingDialog? = null

    /**
     * Clears `pendingDialog` even when it was not showing, so a later call is a no-op until a new
     * dialog is assigned.
     */
    fun dismissDialog() {
        pendingDialog?.let {
            if (it.isShowing) it.dismiss()
            pendingDialog = null
        }
    }

    var pendingDialog: UnlockByAdDialog? = null

    /**
     * Created on first access, which must happen while the fragment is attached because
     * `requireActivity` throws otherwise.
     */
    val adRewardManager by lazy {
        AdRewardManager(requireActivity())
    }

    var isAutoPlay = false

    var purchased = false

    /**
     * Chooses between requesting and resuming in `onResume`; it is set by `loadChapter` and reset
     * by a successful payment.
     */
    var chapterRequested = false

    /**
     * Held in a field so the same instance can be removed from `payListeners` in `onDestroy`.
     */
    private val payListener: PaymentListener = object : PaymentListener {
        override fun onPaymentSuccess() {
            chapterRequested = false
            purchased = true
            dismissDialog()
        }
    }

    /**
     * Linear scan returning the first match; an unknown id falls back to 0. For example, with ids
     * [a, b, c], "c" gives 2 and "x" gives 0.
     */
    fun findChapterIndex(chapterId: String): Int {
        val chapters = videoDetailModel.chapters
        for ((index, chapter) in chapters.withIndex()) {
            if (chapterId == chapter.chapterId) {
                return index
            }
        }
        return 0
    }

    fun showChapterSelector() {
        val model = videoDetailModel

        ChapterListHost(requireContext()).apply {
            videoTitle = model.title
            chapters = model.chapters
            // Indexes `chapters` by `position`, which throws if `position` is outside the list.
            chapterId = model.chapters[position].chapterId

            // The selector closes before the chosen chapter is requested: the pager moves to the
            // chosen chapter's page, which requests its own chapter (pay_unlock 0) on resume.
            onChapterSelected = { chapterId: String ->
                dismiss()
                (requireActivity() as PlayActivity).binding.pager.setCurrentItem(findChapterIndex(chapterId), false)
            }

            show()
        }
    }

    /**
     * Replaces any earlier loading dialog before showing a new one. The result is observed with
     * the fragment itself as lifecycle owner, not the view's.
     */
    fun loadChapter(payUnlock: Int, chapterId: String) {

        // Set before the request is made, so a resume while the request is still pending does not
        // send it again.
        chapterRequested = true

        loadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
            loadingDialog = null
        }

        val loadingDialog = LoadingDialog(requireActivity())
        this.loadingDialog = loadingDialog
        loadingDialog.show()

        val playLive = Repository.getChapterDetail(chapterId, payUnlock)
        playLive.observe(this, PlayInfoResultHandler(this, chapterId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val playView = binding.playView

        val model = videoDetailModel

        playView.setIcon(if(model.isCollect == 1) R.mipmap.collect_on else R.mipmap.collect_off)

        playView.setTip(model.title)
        // Shows the chapter's own `idx` rather than `position + 1`.
        playView.setTime("第${model.chapters[position].idx}集")
        playView.setTitle(model.collect_total)

        playView.loadCover(model.avatar)

        val activity = requireActivity()
        if (activity is PlayActivity) {
            // The activity flag is cleared before the selector opens, so only one page consumes
            // the request.
            if (activity.showSelectIdxDialog) {
                activity.showSelectIdxDialog = false
                showChapterSelector()
            }
        }

        playView.onChaptersClick = ShowChapterSelectorAction(this)

        playView.onCollectClick = CollectToggleHandler(this, playView)

        playView.onPlay = EnableFlagSetter

        playView.onPause = DisableFlagSetter

        // Registered per view creation but removed only in `onDestroy`.
        EventQueue.instance.payListeners.add(payListener)

        viewLifecycleOwner.lifecycleScope.launch(block = CollectStateBinder(this@PlayFragment, playView))

        viewLifecycleOwner.lifecycleScope.launch(block = VideoDetailBinder(this@PlayFragment))

    }

    override fun onResume() {
        super.onResume()

        // 首次显示时请求章节，之后恢复播放
        if (!chapterRequested) {
            val model = videoDetailModel
            // The first resume gives `chapterRequested` false, which calls `loadChapter(0, id)`
            // and sets it true; the next resume then takes the `play()` branch.
            loadChapter(0, model.chapters[position].chapterId)
        } else {
            binding.playView.playerHelper?.play()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses unconditionally, unlike the `autoPlayEnabled` gate in the recommend page.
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

    /**
     * Binds item_play's views once per view and drops them (posted) when the view is destroyed.
     */
    class ViewBindingDelegate : ReadOnlyProperty<Fragment, PlayerOverlayBinding> {
        /**
         * Cached binding for the current view; null means the next `getValue` binds afresh.
         */
        var binding: PlayerOverlayBinding? = null
        /**
         * A main-thread Handler, built only on first access.
         */
        val mainHandler: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }

        override fun getValue(thisRef: Fragment, property: KProperty<*>): PlayerOverlayBinding {
            // Fast path; a cached binding is reused without adding another observer.
            binding?.let { return it }
            // `requireView` throws if this runs before the view exists or after it is gone.
            val value = PlayerOverlayBinding.bind(thisRef.requireView())
            // Observes the current view lifecycle, added once for each fresh binding.
            thisRef.viewLifecycleOwner.lifecycle.addObserver(PlayHolderObserver(this))
            binding = value
            return value
        }
    }
}
