/*
 * When invoked, dismisses the fragment's dialog, clears chapterRequested and turns isAutoPlay back
 * on, in that order.
 */
package app.recommend

import com.ixvitro.playlet.ui.fragment.PlayFragment

/**
 * 重置 PlayFragment 的播放状态
 */
class ResetPlayStateAction(private val fragment: PlayFragment) : () -> Unit {
    override fun invoke() {
        fragment.run {
            dismissDialog()
            chapterRequested = false
            isAutoPlay = true
        }
    }
}
