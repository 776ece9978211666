/*
 * Handles the reply to a chapter play-info request for a PlayFragment. Any loading dialog is
 * closed first, whatever the outcome. A successful reply for the chapter still on screen does
 * three things: it fills the watcher count and subtitle, loads and starts the video, and may
 * refetch the video detail through PlayVideoDataCallback. On failure, code 9002 opens an ad-unlock
 * dialog, 9003 opens a pay-to-unlock dialog, and any other code opens a retry dialog that reloads
 * this chapter.
 */
package app.recommend

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import app.dialog.ConfirmDialog
import app.dialog.UnlockByAdDialog
import app.dialog.UnlockByMoneyDialog
import app.session.UserSession
import app.util.spToPx
import app.delegate.FunctionObserver
import com.ixvitro.playlet.model.PlayInfoModel
import com.ixvitro.playlet.net.Repository
import com.ixvitro.playlet.net.ZZYResult
import com.ixvitro.playlet.ui.fragment.PlayFragment
import org.json.JSONObject

class PlayInfoResultHandler(
    private val fragment: PlayFragment,
    private val chapterId: String
) : (ZZYResult<PlayInfoModel>) -> Unit {
    override fun invoke(it: ZZYResult<PlayInfoModel>) {
        // Setting loadingDialog to null after dismissing it means a later reply finds null and
        // skips this block.
        fragment.loadingDialog?.also {
            if (it.isShowing) {
                it.dismiss()
            }
            fragment.loadingDialog = null
        }

        if (it.success()) {
            val chapter = fragment.videoDetailModel.chapters[fragment.position]
            // The handler keeps the chapterId it was created for. If the chapter at
            // fragment.position is now a different one, this late reply is dropped so it cannot
            // load the wrong video.
            if (chapter.chapterId != chapterId) {
                return
            }
            val binding = fragment.binding
            val playInfoModel = it.data
            playInfoModel?.apply {
                binding.titleText.apply {
                    visibility = View.VISIBLE
                    text = "${videoInfo.watchNum}人在看"
                }

                // A null or empty summary becomes an empty subtitle.
                val summary = if (chapterInfo.summary.isNullOrEmpty()) {
                    ""
                } else {
                    chapterInfo.summary
                }
                binding.playView.setSubtitle(summary)

                var videoPlayHelper = binding.playView.playerHelper
                // The m3u8 URL is used when present, otherwise localUrl. If that is also empty,
                // nothing is loaded or played.
                val url = if (chapterInfo.m3u8Url.isNullOrEmpty()) {
                    chapterInfo.localUrl
                } else {
                    chapterInfo.m3u8Url
                }

                if (url.isNotEmpty()) {
                    val vid = chapterInfo.chapterId
                    // A loadMedia exception is only printed, and play() below still runs.
                    try {
                        videoPlayHelper?.loadMedia(url, vid)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    videoPlayHelper?.play()
                }

                // The detail is refetched when the chapter's unlock value is not 1, or when
                // autoplay or purchased is set. Only a chapter with unlock 1 and neither flag
                // skips the refetch.
                if (chapter.unlock != 1 || fragment.isAutoPlay || fragment.purchased) {
                    Repository.getVideoDetail(fragment.videoDetailModel.videoId)
                        .observe(fragment, FunctionObserver(
                            PlayVideoDataCallback(fragment)
                        ))
                }
            }
        } else {
            when (it.code) {
                9002 -> {
                    val playInfoModel = it.data
                    // unlockNum is used as a chapter count for the label range, and defaults to 1
                    // when the reply carries no data.
                    val idx = playInfoModel?.unlockNum ?: 1
                    val chapter = fragment.videoDetailModel.chapters[fragment.position]
                    val map = JSONObject().apply {
                        put("video_id", fragment.videoDetailModel.videoId)
                        put("idx", chapter.idx)
                        put("channel_uid", UserSession.cid)
                        put("mediation_rit", "YOUR_MEDIATION_RIT")
                    }
                    val firstIdx = chapter.idx
                    // Example: if findChapterIndex returns 3 and unlockNum is 3, lastIndex is 5.
                    // With at least 6 chapters and chapters[5].idx of 6, a current idx of 4 gives
                    // showIdx "4-6". With unlockNum 1, or an index past the list end, showIdx is
                    // just "4".
                    val lastIndex = fragment.findChapterIndex(chapter.chapterId) + idx - 1
                    val lastIdx = if (idx > 1 && lastIndex <= fragment.videoDetailModel.chapters.size - 1) {
                        fragment.videoDetailModel.chapters[lastIndex].idx
                    } else {
                        -1
                    }
                    val showIdx = if (lastIdx == -1) {
                        "$firstIdx"
                    } else {
                        "$firstIdx-$lastIdx"
                    }
                    val message = "解锁第${showIdx}集"
                    fragment.dismissDialog()
                    val dialog = UnlockByAdDialog(fragment.requireActivity()).apply {
                        val rawSpan = SpannableString(message)
                        val textSize = spToPx(32)
                        val sizeSpan = AbsoluteSizeSpan(textSize.toInt())
                        // Only the episode numbers are enlarged to 32sp, located by the first
                        // occurrence of showIdx in the message.
                        rawSpan.setSpan(sizeSpan, message.indexOf(showIdx), message.indexOf(showIdx) + showIdx.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        binding.messageText.text = rawSpan
                        onVipClick = RechargeNavigationAction(fragment)
                        onAdClick = RewardAdLoadAction(fragment, map)
                        onCloseClick = FinishActivityAction(fragment)
                        show()
                    }
                    // The dialog now showing is stored on the fragment as pendingDialog.
                    fragment.pendingDialog = dialog
                }
                9003 -> {
                    val playInfoModel = it.data
                    // If the reply has no data, no dialog is shown for this code.
                    playInfoModel?.also {
                        val weth = it.welth.toString()
                        val message = "解锁本集\n需要${weth}云币/云券"
                        UnlockByMoneyDialog(fragment.requireActivity()).apply {
                            onMoneyClick = PayUnlockChapterAction(fragment)
                            onCloseClick = FinishHostActivityAction(fragment)
                            binding.messageText.text = SpannableString(message).apply {
                                val textSize = spToPx(32)
                                val sizeSpan = AbsoluteSizeSpan(textSize.toInt())
                                // The amount is enlarged by finding its text in the message. The
                                // text before it contains no digits, so the first match is the
                                // amount.
                                setSpan(sizeSpan, message.indexOf(weth), message.indexOf(weth) + weth.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            }
                            show()
                        }
                    }
                }
                else -> {
                    ConfirmDialog(fragment.requireActivity()).apply {
                        content = "很抱歉，当前视频加载失败，请重试（${it.code}）"
                        btnDesc = "重新加载"
                        // With canCancel false and no close button, the retry button is the shown
                        // way out. RetryClickListener receives this dialog so it can dismiss it.
                        canCancel = false
                        buttonClickListener = RetryClickListener(fragment, chapterId, this)
                        showClose = false
                        show()
                    }
                }
            }
        }
    }
}
