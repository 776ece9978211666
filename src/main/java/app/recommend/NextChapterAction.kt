package app.recommend

import com.ixvitro.playlet.model.ChapterModel
import com.ixvitro.playlet.ui.fragment.PlayFragment

class NextChapterAction(
    private val fragment: PlayFragment,
) : () -> Unit {
    override fun invoke() {
        // Uses the chapter ID at position2, and throws if position2 is out of range.
        fragment.loadChapter(
            1,
            (fragment.videoDetailModel.chapters[fragment.position] as ChapterModel).chapterId
        )
    }
}
