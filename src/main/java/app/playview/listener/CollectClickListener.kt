package app.playview.listener

import android.view.View
import com.ixvitro.playlet.ui.widget.PlayView
import com.ixvitro.playlet.databinding.PlayViewBinding

class CollectClickListener(
    val binding: PlayViewBinding,
    val playView: PlayView
) : View.OnClickListener {
    /**
     * Passes the collect icon view; nothing happens when onCollectClick is null.
     */
    override fun onClick(view: View) {
        // 收藏
        playView.onCollectClick?.invoke(binding.collectIcon)
    }
}
