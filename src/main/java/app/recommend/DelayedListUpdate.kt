package app.recommend

import com.ixvitro.playlet.model.RecommendVideoEntity
import com.ixvitro.playlet.net.ZZYResult
import com.ixvitro.playlet.ui.fragment.RecommendFragment

/**
 * Appends a loaded page of the recommend feed as new pages of the pager, moves the cursor to the
 * largest video id held (the next request's max_video_id) and lets load-more fetch the next page.
 */
class DelayedListUpdate(
    private val fragment: RecommendFragment,
    private val result: ZZYResult<List<RecommendVideoEntity>>,
) : Runnable {
    override fun run() {
        // Only the new page is sorted. Videos already held keep their order.
        val page = result.data.orEmpty().sortedWith(VideoIdComparator())
        val start = fragment.videos.size
        fragment.videos.addAll(page)
        // The range starts at the old size, so existing pages are not rebound. For example, with
        // 10 held and 5 loaded, positions 10 to 14 are inserted.
        fragment.binding.viewPager.adapter?.notifyItemRangeInserted(start, page.size)
        // The cursor is taken over all held videos, not just the new page. maxWith throws
        // NoSuchElementException when no videos are held at all.
        fragment.cursor = fragment.videos.maxWith(VideoIdComparator()).video_id
        fragment.binding.refreshLayout.finishLoadMore()
        fragment.binding.refreshLayout.setEnableLoadMore(true)
    }
}
