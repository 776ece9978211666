/*
 * Robolectric tests of the home tab, the TheaterFragment tagged "1": its rolling search hints,
 * banner, section titles and cells, the continue-play dialog, and the click collectors on rebound
 * rows. openHome clicks the tab and waits until the fragment has its sections. row scrolls to an
 * adapter position and waits for its holder. videoIdOf checks that an intent targets PlayActivity
 * before reading its video id. Row positions follow the theaters list shifted by one, for the
 * banner at row 0.
 */
package com.ixvitro.playlet

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ContinuePlayDialog
import com.ixvitro.playlet.model.TheaterEntity
import com.ixvitro.playlet.model.VideoDetailModel
import com.ixvitro.playlet.net.Repository
import com.ixvitro.playlet.ui.activity.MainActivity
import com.ixvitro.playlet.ui.activity.PlayActivity
import com.ixvitro.playlet.ui.activity.SearchActivity
import com.ixvitro.playlet.ui.fragment.TheaterFragment
import com.youth.banner.Banner
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private fun openHome(main: MainActivity): TheaterFragment {
        main.findViewById<View>(R.id.home)!!.performClick()
        var home: TheaterFragment? = null
        waitFor("home data") { (main.supportFragmentManager.findFragmentByTag("1") as TheaterFragment?)?.also { home = it }?.theaters?.isNotEmpty() == true }
        return home!!
    }

    /** The row at [position], scrolled into view and laid out. */
    private fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        var holder: RecyclerView.ViewHolder? = null
        waitFor("row $position") { list.findViewHolderForAdapterPosition(position)?.also { holder = it } != null }
        return holder!!.itemView
    }

    private fun videoIdOf(intent: Intent): String {
        assertEquals(PlayActivity::class.java.name, intent.component!!.className)
        @Suppress("DEPRECATION")
        return (intent.extras!!.get("videoDetailModel") as VideoDetailModel).videoId
    }

    @Test
    fun homeShowsHintsBannerSectionsAndOpensPlayerAndSearch() {
        val home = openHome(startToMain())
        val list = home.binding.recyclerView

        // Rolling hints: the stand-in's default search words, one shown at a time.
        val hints = home.binding.rollLayout
        assertEquals(listOf("战神归来", "闪婚总裁", "重生之逆袭"), (0 until hints.childCount).map { (hints.getChildAt(it) as TextView).text })
        assertEquals(listOf("战神归来"), texts(hints))
        // Banner: the three banner videos.
        val banner = row(list, 0).findViewById<Banner<*, *>>(R.id.banner)!!
        assertEquals(3, banner.realCount)

        // Four section titles; the three hot cells carry rank badges 1..3, other cells none.
        assertEquals(listOf("热门榜单", "男生爱看", "女生爱看", "猜你喜欢"), home.theaters.indices.filter { home.theaters[it].type == 5 }
            .map { texts(row(list, it + 1).findViewById<View>(R.id.title)!!).single() })
        // Rows 2 to 4 follow the first title at row 1, so they are the three hot cells.
        val hot = (2..4).map { row(list, it) }
        assertEquals(listOf("1", "2", "3"), hot.map { texts(it.findViewById<View>(R.id.label)!!).single() })
        assertEquals(listOf("战神归来", "闪婚总裁的契约新娘", "重生之逆袭人生"), hot.map { texts(it.findViewById<View>(R.id.text_view)!!).single() })
        assertEquals(listOf(R.mipmap.rank_first, R.mipmap.rank_second, R.mipmap.rank_third),
            hot.map { shadowOf(it.findViewById<ImageView>(R.id.second_icon)!!.drawable).createdFromResId })
        // Row 5 is the second title, so row 6 is a cell of the next section, with its label
        // hidden.
        assertEquals(View.GONE, row(list, 6).findViewById<View>(R.id.label)!!.visibility)

        // The banner page shown and a cell open the player with their video.
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        val page = pages.findViewHolderForAdapterPosition(banner.viewPager2.currentItem)!!
        page.itemView.performClick()
        // getRealPosition maps the looping adapter position to the data index, so the expected id
        // comes from the page on screen.
        assertEquals((banner.adapter.getData(banner.adapter.getRealPosition(page.bindingAdapterPosition)) as TheaterEntity).video_id,
            videoIdOf(nextStarted("player")))
        // hot[1] is the rank-2 cell, video 102.
        hot[1].findViewById<ImageView>(R.id.first_icon)!!.performClick()
        assertEquals("102", videoIdOf(nextStarted("player")))

        // A hint word opens the search with that word.
        home.binding.rollLayout.getChildAt(1).performClick()
        val search = nextStarted("search")
        assertEquals(SearchActivity::class.java.name, search.component!!.className)
        assertEquals("闪婚总裁", search.getStringExtra("defaultSearchWord"))
    }

    @Test
    fun lastWatchedVideoShowsContinuePlayDialogThatOpensThePlayer() {
        val main = startToMain()
        // The user watched chapter 3 of 龙王殿 (105) earlier.
        var watched = false
        // The test relies on this fetch to record the chapter as last watched; observeForever
        // needs no lifecycle owner.
        Repository.getChapterDetail("105003", 0).observeForever { watched = it.success() }
        waitFor("chapter played") { watched }

        openHome(main)
        var dialog: ContinuePlayDialog? = null
        // The dialog shows after the home tab opens, so it is polled for.
        waitFor("continue-play dialog") { (latestDialog() as? ContinuePlayDialog)?.also { dialog = it } != null }
        val card = dialog!!.binding
        assertEquals("龙王殿", card.thirdText.text.toString())
        assertEquals("上次看到第3集", card.secondText.text.toString())
        card.firstText.performClick()
        assertEquals("105", videoIdOf(nextStarted("player")))
    }

    @Test
    fun reboundBannerTitleAndCellKeepOneClickCollectorEach() {
        val home = openHome(startToMain())
        val list = home.binding.recyclerView
        // With no animator, changed rows rebind at once and no old holder lingers during the
        // check.
        list.itemAnimator = null
        row(list, 2)
        // Each running collector is a child Job of the view lifecycle scope, so the count tells
        // how many are alive.
        fun collectors() = home.viewLifecycleOwner.lifecycleScope.coroutineContext[Job]!!.children.count()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val before = collectors()
        repeat(3) {
            // Rows 0 to 2 are the banner, the first title and the first cell, and they are rebound
            // three times in all.
            list.adapter!!.notifyItemRangeChanged(0, 3)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        // An equal count means a rebind does not leave the earlier collector running beside the
        // new one.
        assertEquals(before, collectors())
        row(list, 2).findViewById<ImageView>(R.id.first_icon)!!.performClick()
        // The cell at row 2 still opens its video, 101, after the rebinds.
        assertEquals("101", videoIdOf(nextStarted("player")))
    }
}
