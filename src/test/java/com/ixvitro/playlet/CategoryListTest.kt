/*
 * Robolectric tests of the list that a section's link opens. The first test follows the
 * recommended section's link from the home tab, then checks the first page, paging by pull-up and
 * opening the player. The second test checks the page for an unknown category. The helpers work on
 * the views directly: row scrolls and waits for a laid-out holder, and loadMore pulls once and
 * waits on the refresh layout's state. Intents are taken in order from nextStarted and replayed
 * into Robolectric.buildActivity.
 */
package com.ixvitro.playlet

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixvitro.playlet.model.VideoDetailModel
import com.ixvitro.playlet.ui.activity.FetchAllVideosActivity
import com.ixvitro.playlet.ui.activity.PlayActivity
import com.ixvitro.playlet.ui.fragment.TheaterFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CategoryListTest {

    /** The row at [position], scrolled into view and laid out. */
    private fun row(list: RecyclerView, position: Int): View {
        // scrollToPosition only asks for a scroll; the holder exists after the next layout pass,
        // hence the wait that captures it.
        list.scrollToPosition(position)
        var holder: RecyclerView.ViewHolder? = null
        waitFor("row $position") { list.findViewHolderForAdapterPosition(position)?.also { holder = it } != null }
        return holder!!.itemView
    }

    /** Pulls the list up once, as the user does, and waits until the load has finished. */
    private fun loadMore(refresh: SmartRefreshLayout) {
        var done = false
        // A new listener with a fresh done flag is set on each pull.
        refresh.setOnMultiListener(object : SimpleMultiListener() {
            override fun onStateChanged(layout: RefreshLayout, old: RefreshState, new: RefreshState) {
                // Leaving LoadFinish means the finish has run through, so done is set after the
                // rows were added, not when the request went out.
                if (old == RefreshState.LoadFinish) done = true
            }
        })
        // autoLoadMore reports whether a load began, and asserting it keeps the wait from hanging
        // on a pull that never started.
        assertTrue(refresh.autoLoadMore())
        waitFor("load finished") { done }
    }

    @Test
    fun seeAllOpensCategoryListThatLoadsMoreAndOpensThePlayer() {
        val main = startToMain()
        main.findViewById<View>(R.id.home)!!.performClick()
        var home: TheaterFragment? = null
        waitFor("home data") { (main.supportFragmentManager.findFragmentByTag("1") as TheaterFragment?)?.also { home = it }?.theaters?.isNotEmpty() == true }
        val rows = home!!.binding.recyclerView
        // The link shows only above five videos: not for the three hot ones, but for the 21 recommended.
        assertEquals(View.GONE, row(rows, 1).findViewById<View>(R.id.fetch_all)!!.visibility)
        // Row 0 of the home list is the banner, so theaters index i sits at adapter position i +
        // 1.
        val recommendTitle = home!!.theaters.indexOfFirst { it.searchType == "recommend" } + 1
        row(rows, recommendTitle).findViewById<View>(R.id.fetch_all)!!.performClick()
        val intent = nextStarted("category list")
        assertEquals(FetchAllVideosActivity::class.java.name, intent.component!!.className)

        // Built from the captured intent, the page gets the title and category extras that the
        // link put in.
        val page = Robolectric.buildActivity(FetchAllVideosActivity::class.java, intent).setup().get()
        assertEquals(listOf("猜你喜欢"), texts(page.findViewById<View>(R.id.title)!!))
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)!!
        val refresh = page.findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!
        waitFor("first page") { list.adapter!!.itemCount == 20 }
        val first = texts(row(list, 0))
        assertTrue(first.toString(), first.containsAll(listOf("我在古代开餐馆", "一手好厨艺，在古代京城开出了最火的小餐馆。", "36集已完结", "2.2万播放量")))

        // Pulling up loads page 2 (the 21st video); a further pull finds no more and stops loading.
        loadMore(refresh)
        waitFor("second page") { list.adapter!!.itemCount == 21 }
        assertTrue(texts(row(list, 20)).contains("弃女翻身记"))
        loadMore(refresh)
        // The second pull finished without adding a row, and afterwards autoLoadMore refuses to
        // start.
        assertEquals(21, list.adapter!!.itemCount)
        assertFalse(refresh.autoLoadMore())

        // A row opens the player with its video.
        row(list, 0).performClick()
        val play = nextStarted("player")
        assertEquals(PlayActivity::class.java.name, play.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals("110", (play.extras!!.get("videoDetailModel") as VideoDetailModel).videoId)
    }

    @Test
    fun failedFirstPageShowsEmptyViewAndStopsLoadMore() {
        startToMain()
        val intent = Intent(RuntimeEnvironment.getApplication(), FetchAllVideosActivity::class.java)
            .putExtra("title", "?").putExtra("category", "no-such-category")
        val page = Robolectric.buildActivity(FetchAllVideosActivity::class.java, intent).setup().get()
        val empty = page.findViewById<View>(R.id.empty_view)!!
        waitFor("empty view") { empty.visibility == View.VISIBLE }
        assertFalse(page.findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.autoLoadMore())
    }
}
