/*
 * Asks PlayFragment to load the chapter at its current position again through loadChapter with 1.
 * The cast throws ClassCastException if that element is not a ChapterModel.
 */
package app.recommend

import com.ixvitro.playlet.model.ChapterModel
import com.ixvitro.playlet.ui.fragment.PlayFragment

class PayUnlockChapterAction(
    private val fragment: PlayFragment,
) : () -> Unit {
    override fun invoke() {
        // Uses the chapter ID at position, and throws if position is out of range.
        fragment.loadChapter(
            1,
            (fragment.videoDetailModel.chapters[fragment.position] as ChapterModel).chapterId
        )
    }
}
