package app.recommend

import com.ixvitro.playlet.ui.fragment.ItemRecommendFragment

// 根据传入状态继续或暂停视频播放
class PlayerPauseToggle(private val fragment: ItemRecommendFragment) : (Boolean) -> Unit {
    override fun invoke(shouldPlay: Boolean) {
        // The flag is stored even when playerHelper or player is null and no play or pause call
        // is made.
        fragment.autoPlayEnabled = shouldPlay
        if (shouldPlay) {
            fragment.binding.playView.playerHelper?.play()
        } else {
            fragment.binding.playView.playerHelper?.player?.pause()
        }
    }
}
