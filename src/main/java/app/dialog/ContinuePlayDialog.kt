/*
 * Shows a bottom card that offers to resume a video. show() fills the inflated card with the
 * video's title, episode text and cover image, and it wires the close and play clicks again on
 * every call. Tapping play requests the video detail from Repository, and PlayStartCallback opens
 * PlayActivity once a successful result with data arrives. onCreate only sets the content view and
 * sizes and places the window.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.CardItemBinding
import app.util.dp
import app.util.screenWidth
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ixvitro.playlet.R
import com.ixvitro.playlet.model.VideoDetailModel
import com.ixvitro.playlet.model.VideoModel
import com.ixvitro.playlet.net.Repository
import com.ixvitro.playlet.net.ZZYResult
import com.ixvitro.playlet.ui.activity.PlayActivity

/**
 * 弹出继续播放
 */
class ContinuePlayDialog(
    @JvmField val context: Context,
    @JvmField val video: VideoModel
) :
    Dialog(context, R.style.PublicDialog) {
    @JvmField
    val binding: CardItemBinding =
        CardItemBinding.inflate(LayoutInflater.from(context), null, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.attributes?.apply {
            gravity = Gravity.BOTTOM
            // The width is the screen width minus a 16dp margin on each side, so a 360dp screen
            // gives a 328dp card. With BOTTOM gravity, y lifts the card 76dp above the bottom
            // edge.
            width = screenWidth() - 16.dp * 2
            y = 76.dp
        }
    }

    override fun show() {
        binding.firstIcon.setOnClickListener {
            dismiss()
        }
        val vodName = video.title
        binding.thirdText.text = vodName
        binding.thirdText.paint.isFakeBoldText = true
        val idx = video.idx
        val imgSrc = video.avatar
        // The theme-colored span starts at offset 5 and covers idx.length characters, so it
        // expects the formatted string to put idx at character 5. For idx "12", characters 5 to 7
        // are colored.
        binding.secondText.text = SpannableStringBuilder().apply {
            val idxText = context.resources.getString(R.string.continue_play_idx).format(idx)
            append(idxText)
            setSpan(
                ForegroundColorSpan(context.resources.getColor(R.color.theme)),
                5,
                5 + idx.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        binding.firstText.setOnClickListener {
            Repository.getVideoDetail(video.videoId).observeForever(PlayStartCallback(this))
        }
        Glide.with(context).load(imgSrc)
            .override(86.dp, 128.dp)
            .apply(RequestOptions().transform(RoundedCorners(2.dp)))
            .into(binding.secondIcon)
        super.show()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    class PlayStartCallback(private val dialog: ContinuePlayDialog) : (ZZYResult<VideoDetailModel>) -> Unit {
        override fun invoke(result: ZZYResult<VideoDetailModel>) {
            // A failed result or null data is dropped without any message. Nothing here dismisses
            // the dialog, so it stays open in either case.
            if (result.success() && result.data != null) {
                PlayActivity.startActivity(dialog.context, result.data!!, false)
            }
        }
    }
}
