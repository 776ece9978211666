/*
 * Tests the search screen and the watch-history screen against StandIn.backend's data. Search is
 * reached by tapping a rolling hint on the home tab, which sets the input's hint; results, hot
 * words and recommendations are then read row by row from the RecyclerViews, with the footer as
 * the row after the last result. Paging is checked through the refresh layout's load-more and the
 * activity's page and reachedEnd state. History is filled by opening videos from home cells, then
 * read back newest first. Every opened video is checked through the player Intent's
 * VideoDetailModel extra.
 */
package com.ixvitro.playlet

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixvitro.playlet.model.VideoDetailModel
import com.ixvitro.playlet.ui.activity.PlayActivity
import com.ixvitro.playlet.ui.activity.MainActivity
import com.ixvitro.playlet.ui.activity.SearchActivity
import com.ixvitro.playlet.ui.activity.WatchedActivity
import com.ixvitro.playlet.ui.fragment.PlayFragment
import app.recommend.MineFragment
import com.ixvitro.playlet.ui.fragment.TheaterFragment
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchHistoryTest {

    /** Main → home tab → the rolling hint [index] → the search screen it starts. */
    private fun openSearchFromHint(index: Int): SearchActivity {
        val main = startToMain()
        main.findViewById<View>(R.id.home)!!.performClick()
        var home: TheaterFragment? = null
        waitFor("home hints") {
            // The home fragment has tag "1" and is looked up again on each check, as it may not
            // exist yet.
            home = main.supportFragmentManager.findFragmentByTag("1") as TheaterFragment?
            home?.view != null && home!!.binding.rollLayout.childCount > index
        }
        home!!.binding.rollLayout.getChildAt(index).performClick()
        val search = launch<SearchActivity>(nextStarted("search"))
        waitFor("hot data") { search.hotRecommendations.isNotEmpty() }
        return search
    }

    /** The row at [position], scrolled into view and laid out. */
    private fun row(list: RecyclerView, position: Int): View {
        // A row outside the laid-out range has no view holder, so the list scrolls to it and waits
        // for layout.
        list.scrollToPosition(position)
        var holder: RecyclerView.ViewHolder? = null
        waitFor("row $position") { list.findViewHolderForAdapterPosition(position)?.also { holder = it } != null }
        return holder!!.itemView
    }

    /** The titles of the shown search results, after a search's results have arrived. */
    private fun results(search: SearchActivity): List<String> {
        val list = search.binding.secondRecycler
        // Results fill positions 0 to size - 1, and each row's first text is its title.
        return (0 until search.searchResults.size).map { texts(row(list, it)).first() }
    }

    private fun footer(search: SearchActivity): String =
        texts(row(search.binding.secondRecycler, search.searchResults.size)).single()

    /** A second tap on a view whose clicks are throttled: those within 500 ms of the last are dropped. */
    private fun tapAgain(view: View) {
        // 510 ms is just past the 500 ms throttle window.
        Thread.sleep(510)
        view.performClick()
    }

    private fun videoIdOf(intent: Intent): String {
        assertEquals(PlayActivity::class.java.name, intent.component!!.className)
        @Suppress("DEPRECATION")
        return (intent.extras!!.get("videoDetailModel") as VideoDetailModel).videoId
    }

    @Test
    fun searchShowsHotDataPagesToTheEndAndOpensTheResult() {
        val search = openSearchFromHint(1)
        val b = search.binding
        // The input's hint is the hint tapped on the home tab.
        assertEquals("闪婚总裁", b.searchInput.hint.toString())

        // Hot words and the recommendations of the stand-in.
        assertEquals(listOf("大家都在搜"), texts(row(b.hot, 0)))
        // The hot list is laid out as: row 0 a header, row 1 the hot words, row 2 a header, rows 3
        // and on the recommendations.
        assertEquals(listOf("重生", "战神", "总裁", "逆袭", "穿越", "甜宠"), texts(row(b.hot, 1)))
        assertEquals(listOf("热门推荐"), texts(row(b.hot, 2)))
        assertEquals(6, search.hotRecommendations.size)
        assertEquals(search.hotRecommendations[0].title, texts(row(b.hot, 3)).first())

        // A query shows the matching titles.
        b.searchInput.setText("总裁")
        b.search.performClick()
        waitFor("results") { search.searchResults.isNotEmpty() }
        assertTrue(b.content.isShown)
        assertEquals(listOf("闪婚总裁的契约新娘"), results(search))
        // The footer is blank while more pages may load.
        assertEquals("", footer(search))

        // Loading more asks for page 2, which is empty: the list ends.
        b.refreshLayout.autoLoadMore()
        waitFor("end of list") { search.reachedEnd }
        // The empty page 2 leaves page at 2 and ends the list.
        assertEquals(2, search.page)
        assertEquals("～ 已经到底啦 ～", footer(search))
        // Once the end is reached, load-more no longer starts.
        assertFalse(b.refreshLayout.autoLoadMore())
        assertEquals(View.GONE, b.noData.visibility)

        // A result opens that video in the player.
        row(b.secondRecycler, 0).performClick()
        assertEquals("102", videoIdOf(nextStarted("player")))
    }

    @Test
    fun emptyQuerySearchesTheDefaultWordAndHotWordsStartANewSearch() {
        val search = openSearchFromHint(0)
        val b = search.binding

        // No match: the no-data view, a blank footer.
        b.searchInput.setText("不存在的剧")
        b.search.performClick()
        waitFor("no data") { b.noData.isShown }
        assertEquals(0, search.searchResults.size)
        // With no results, load-more does not start either.
        assertFalse(b.refreshLayout.autoLoadMore())
        assertEquals("", footer(search))

        // Clearing the field brings the hot list back; an empty query searches the default word.
        b.clear.performClick()
        waitFor("hot list") { b.hot.isShown }
        assertEquals("", b.searchInput.text.toString())
        // The search button was tapped within 500 ms, so the second tap must wait past the
        // throttle.
        tapAgain(b.search)
        waitFor("default word results") { search.searchResults.isNotEmpty() }
        // The empty query is replaced by the default word, which is written into the input.
        assertEquals("战神归来", b.searchInput.text.toString())
        assertEquals(listOf("战神归来"), results(search))
        assertEquals(View.GONE, b.noData.visibility)

        // A hot word after the list ended searches from page 1 again, with load-more back on.
        b.refreshLayout.autoLoadMore()
        waitFor("end of list") { search.reachedEnd }
        // Clearing announces the result rows as removed; the footer row stays, as the adapter counts it.
        val adapter = b.secondRecycler.adapter!!
        // The count starts at the current item count and goes down by each removal the adapter
        // announces.
        var announced = adapter.itemCount
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { announced -= itemCount }
        })
        tapAgain(b.clear)
        waitFor("hot list") { b.hot.isShown }
        // Equal counts mean the announced removals match exactly the rows that went away.
        assertEquals(adapter.itemCount, announced)
        val words = row(b.hot, 1) as android.view.ViewGroup
        // The first hot word in row 1 starts a search for that word.
        words.getChildAt(0).performClick() // "重生"
        waitFor("hot word results") { search.searchResults.isNotEmpty() }
        assertEquals("重生", b.searchInput.text.toString())
        // A new search starts from page 1 even though the previous list had reached its end.
        assertEquals(1, search.page)
        assertEquals(listOf("重生之逆袭人生"), results(search))
        assertEquals("", footer(search))
        // Load-more starts again, since a new search clears the end state.
        assertTrue(b.refreshLayout.autoLoadMore())
        waitFor("end of list") { search.reachedEnd }
        assertEquals(2, search.page)

        // A recommendation opens its video in the player.
        tapAgain(b.clear)
        waitFor("hot list") { b.hot.isShown }
        // Row 4 is the second recommendation, as recommendations start at row 3.
        row(b.hot, 4).performClick()
        assertEquals(search.hotRecommendations[1].id, videoIdOf(nextStarted("player")))
    }

    /** Mine tab → "观看记录" → the history screen, its first page arrived. */
    private fun openHistory(main: MainActivity): WatchedActivity {
        main.findViewById<View>(R.id.mine)!!.performClick()
        var mine: MineFragment? = null
        // Only the view is needed here, to reach the history button.
        waitFor("mine tab") { (main.supportFragmentManager.findFragmentByTag("2") as MineFragment?)?.also { mine = it }?.view != null }
        mine!!.binding.recommendSwitchLayout.performClick()
        val watched = launch<WatchedActivity>(nextStarted("history"))
        val b = watched.initBinding()
        // The page has arrived when either the empty view is shown or at least one row is drawn.
        waitFor("history page") { b.emptyView.isShown || b.recyclerView.childCount > 0 }
        return watched
    }

    /** Opens the player from a home cell and waits until its chapter plays (the backend records the watch). */
    private fun watch(main: MainActivity, homeRow: Int): String {
        main.findViewById<View>(R.id.home)!!.performClick()
        var home: TheaterFragment? = null
        // Home data has arrived once the fragment's theaters list is non-empty.
        waitFor("home data") { (main.supportFragmentManager.findFragmentByTag("1") as TheaterFragment?)?.also { home = it }?.theaters?.isNotEmpty() == true }
        // The cell's first icon in that home row opens the player.
        row(home!!.binding.recyclerView, homeRow).findViewById<View>(R.id.first_icon)!!.performClick()
        val intent = nextStarted("player")
        val player = launch<PlayActivity>(intent)
        waitFor("chapter playing") {
            // The chapter is treated as playing once a PlayFragment's title is shown.
            player.supportFragmentManager.fragments.any { it is PlayFragment && it.view != null && it.binding.titleText.isShown }
        }
        return videoIdOf(intent)
    }

    @Test
    fun historyListsWatchedVideosNewestFirstAndOpensThePlayer() {
        val main = startToMain()
        // A new user has no history: the empty view.
        assertTrue(openHistory(main).initBinding().emptyView.isShown)

        // Two different home rows give two watched videos, the second watched last.
        val first = watch(main, 2)
        val second = watch(main, 3)
        val watched = openHistory(main)
        val b = watched.initBinding()
        assertEquals(View.GONE, b.emptyView.visibility)
        // Newest first: the video watched last leads the list.
        assertEquals(listOf(second, first), watched.records.map { it.videoId })
        val titles = (0..1).map { texts(row(b.recyclerView, it)).first() }
        assertEquals(watched.records.map { it.title }, titles)

        // Page 2 is empty: loading ends, the list and its rows stay.
        assertTrue(b.refreshLayout.autoLoadMore())
        // The wait ends when page 2 was asked for and the refresh layout is idle again.
        waitFor("end of history") { watched.page == 2 && b.refreshLayout.state == RefreshState.None }
        assertFalse(b.refreshLayout.autoLoadMore())
        assertEquals(View.GONE, b.emptyView.visibility)
        // The empty page adds nothing, so the two rows stay.
        assertEquals(2, b.recyclerView.adapter!!.itemCount)

        // A row opens its video in the player.
        row(b.recyclerView, 1).performClick()
        // Row 1 is the older entry, the first video watched.
        assertEquals(first, videoIdOf(nextStarted("player")))
    }
}
