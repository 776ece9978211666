package app.recommend

import com.ixvitro.playlet.ui.fragment.RecommendItemFragment

// 根据传入状态继续或暂停视频播放
class PlayerPauseToggle(private val fragment: RecommendItemFragment) : (Boolean) -> Unit {
    override fun invoke(shouldPlay: Boolean) {
        // The flag is stored even when playerManager or player is null and no play or pause call
        // is made.
        fragment.isAutoPlay = shouldPlay
        if (shouldPlay) {
            fragment.binding.videoPlayer.playerManager?.play()
        } else {
            fragment.binding.videoPlayer.playerManager?.player?.pause()
        }
    }
}
