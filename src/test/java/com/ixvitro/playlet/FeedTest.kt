/*
 * Robolectric tests of the feed tab: its pager of recommended videos, each page with its own
 * player, and the collect sub-tab's grid. Tests reach the main screen through startToMain, find
 * pager pages by fragment tag and read playback from each page's ExoPlayer. Collect state is
 * checked in two places. One is api calls on the collect endpoints with the session token. The
 * other is the fragments' own lists, so what the app shows is compared with what the server holds.
 */
package com.ixvitro.playlet

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.recommend.RecommendState
import app.session.UserSession
import com.ixvitro.playlet.model.VideoDetailModel
import com.ixvitro.playlet.ui.activity.LoginActivity
import com.ixvitro.playlet.ui.activity.MainActivity
import com.ixvitro.playlet.ui.activity.PlayActivity
import com.ixvitro.playlet.ui.fragment.CollectFragment
import com.ixvitro.playlet.ui.fragment.ItemRecommendFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The recommend feed and the collect list on the feed tab. */
@RunWith(RobolectricTestRunner::class)
class FeedTest {

    /** The tab flags as a new process has them (the object outlives the app between tests). */
    @Before
    fun freshTabState() {
        RecommendState.feedTabShown = true
        RecommendState.resumed = true
    }

    /**
     * FragmentStateAdapter tags each page "f" plus its item id, read here as the position. Only
     * the page shown is resumed, so the wait also lasts until the pager settles.
     */
    private fun page(main: MainActivity, position: Int): ItemRecommendFragment {
        waitFor("feed page $position shown") {
            (main.supportFragmentManager.findFragmentByTag("f$position") as ItemRecommendFragment?)?.isResumed == true
        }
        return main.supportFragmentManager.findFragmentByTag("f$position") as ItemRecommendFragment
    }

    /**
     * Both !! fail at once if the page has not made its player yet.
     */
    private fun player(page: ItemRecommendFragment): ExoPlayer = page.binding.playView.playerHelper!!.player!!

    /**
     * A missing uri turns into the string "null", so the later contains checks fail with a message
     * instead of throwing.
     */
    private fun mediaUri(page: ItemRecommendFragment) = player(page).currentMediaItem?.localConfiguration?.uri.toString()

    /**
     * With per_page 100, every collect these tests make fits on one page; the token defaults to
     * the current session's.
     */
    private fun collectedIds(token: String? = UserSession.token): List<String> =
        api("POST", "/v1/app/api_collect_list", "{\"page\":1,\"per_page\":100}", token)
            .getAsJsonObject("data").getAsJsonArray("items").map { it.asJsonObject["video_id"].asString }

    private fun collectTab(main: MainActivity): CollectFragment {
        main.requireViewById<View>(R.id.collectLayout).performClick()
        // The sub-tabs switch by hide and show, so being resumed alone would not prove the collect
        // grid is in front.
        waitFor("collect tab shown") { main.feedFragment.collectFragment.isResumed && !main.feedFragment.collectFragment.isHidden }
        return main.feedFragment.collectFragment
    }

    private fun refresh(collect: CollectFragment) = collect.requireView().requireViewById<SmartRefreshLayout>(R.id.refresh_layout)

    private fun gridIds(collect: CollectFragment) = collect.items.map { it.videoId }

    @Test
    fun feedPagesPlayEpisodeOneAndLoadMoreGoesOnFromTheCursor() {
        val main = startToMain()
        val feed = main.feedFragment.recommendFragment
        val first = page(main, 0)
        // Twenty ids: 11 from 101..111 and 9 from 113..121; 112 is not in the first page.
        assertEquals(((101..111) + (113..121)).map { "$it" }, feed.videos.map { it.video_id })
        assertTrue(mediaUri(first), mediaUri(first).contains("/media/101/1.m3u8"))
        assertTrue(player(first).playWhenReady)
        assertTrue(texts(first.binding.playView).containsAll(listOf("战神归来", "共60集", "第1集")))

        feed.binding.viewPager.currentItem = 1
        val second = page(main, 1)
        assertTrue(mediaUri(second).contains("/media/102/1.m3u8"))
        assertTrue(player(second).playWhenReady)
        // Only the current page plays, so moving to page 1 paused page 0.
        assertFalse(player(first).playWhenReady)

        // Load-more asks after the cursor for the stand-in's other free videos, then finds no more and stops.
        assertEquals("121", feed.cursor)
        assertTrue(feed.binding.refreshLayout.autoLoadMore())
        waitFor("second page") { feed.videos.size > 20 }
        // 29 ids in all: 11 plus 18 from 113..130, with no repeats of the first page.
        assertEquals(((101..111) + (113..130)).map { "$it" }, feed.videos.map { it.video_id })
        // The wait ends only when the load has finished and a further load is refused, so no more
        // pages remain.
        waitFor("load-more stopped") { !feed.binding.refreshLayout.isLoading && !feed.binding.refreshLayout.autoLoadMore() }
        assertEquals(29, feed.videos.size)
        // The pager adapter has a page for every loaded video.
        assertEquals(29, feed.binding.viewPager.adapter!!.itemCount)
    }

    @Test
    fun hiddenFeedPagePausesAndPlaysOnlyWhenBothTabsShowIt() {
        val main = startToMain()
        val first = page(main, 0)
        assertTrue(player(first).playWhenReady)

        main.requireViewById<View>(R.id.home).performClick()
        // Pausing follows the tab switch through callbacks, so it is waited for rather than
        // checked at once.
        waitFor("paused under the home tab") { !player(first).playWhenReady }
        main.requireViewById<View>(R.id.feed).performClick()
        waitFor("playing again on the feed tab") { player(first).playWhenReady }

        // Collect sub-tab over the page, main tab away and back: the page stays paused.
        collectTab(main)
        waitFor("paused under the collect sub-tab") { !player(first).playWhenReady }
        main.requireViewById<View>(R.id.mine).performClick()
        main.requireViewById<View>(R.id.feed).performClick()
        waitFor("feed tab back") { main.feedFragment.isResumed && !main.feedFragment.isHidden }
        // A second of clock gives any delayed resume time to run before the paused state is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(player(first).playWhenReady)
        main.requireViewById<View>(R.id.recommendLayout).performClick()
        waitFor("playing again on the recommend sub-tab") { player(first).playWhenReady }
    }

    @Test
    fun collectOnAPageAndItsPlayButtonOpensThePlayerWithTheSelector() {
        val main = startToMain()
        val first = page(main, 0)
        // This is the count before the first tap. titleText is expected to show it plus one while
        // collected, e.g. 5, then 6, then 5 again.
        val count = first.video.collect_total.toInt()
        // It is read as a lambda, so each assertion sees the text at that moment.
        val titleCount = { first.binding.playView.requireViewById<TextView>(R.id.titleText).text.toString() }

        first.binding.playView.requireViewById<View>(R.id.collectIcon).performClick()
        // The server's list and the page's model must both agree before the count is read.
        waitFor("collected") { collectedIds() == listOf("101") && first.video.is_collect }
        assertEquals("${count + 1}", titleCount())
        first.binding.playView.requireViewById<View>(R.id.collectIcon).performClick()
        waitFor("uncollected") { collectedIds().isEmpty() && !first.video.is_collect }
        assertEquals("$count", titleCount())

        first.binding.playView.requireViewById<View>(R.id.playButton).performClick()
        val intent = nextStarted("player")
        assertEquals(PlayActivity::class.java.name, intent.component!!.className)
        assertEquals("101", (intent.getSerializableExtra("videoDetailModel") as VideoDetailModel).videoId)
        // The play button asks the player to open its episode selector, which a plain open does
        // not.
        assertEquals(true, intent.getBooleanExtra("showSelectIdxDialog", false))
    }

    @Test
    fun collectListShowsCollectsFollowsTogglesElsewhereAndOpensThePlayer() {
        val main = startToMain()
        // These collects go straight to the server through api, without the app, so the grid must
        // load them from the server.
        api("POST", "/v1/app/api_collect_video", "{\"video_id\":\"105\",\"action\":\"1\"}")
        api("POST", "/v1/app/api_collect_video", "{\"video_id\":\"103\",\"action\":\"1\"}")
        val first = page(main, 0)
        val collect = collectTab(main)
        // The grid lists 103 before 105, even though 105 was collected first.
        waitFor("collect list loaded") { gridIds(collect) == listOf("103", "105") }
        // Two laid-out children mean both cells are drawn before their texts are read.
        waitFor("grid drawn") { collect.requireView().requireViewById<RecyclerView>(R.id.recycler_view).childCount == 2 }
        assertTrue(texts(collect.requireView()).containsAll(listOf("重生之逆袭人生", "龙王殿")))

        // Collect and uncollect on the feed page: the list follows.
        first.binding.playView.requireViewById<View>(R.id.collectIcon).performClick()
        waitFor("added") { gridIds(collect).contains("101") }
        first.binding.playView.requireViewById<View>(R.id.collectIcon).performClick()
        waitFor("removed") { !gridIds(collect).contains("101") }

        // Load-more after the whole list adds nothing twice.
        refresh(collect).autoLoadMore()
        waitFor("load-more answered") { !refresh(collect).isLoading && !refresh(collect).autoLoadMore() }
        // The pull adds nothing, so no id appears twice.
        assertEquals(listOf("103", "105"), gridIds(collect))

        val grid = collect.requireView().requireViewById<RecyclerView>(R.id.recycler_view)
        // Position 1 holds 105, the second id in the grid.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = nextStarted("player")
        assertEquals("105", (intent.getSerializableExtra("videoDetailModel") as VideoDetailModel).videoId)
    }

    @Test
    fun loginRefreshesTheCollectList() {
        val main = startToMain()
        val collect = collectTab(main)
        waitFor("empty list") { collect.requireView().requireViewById<View>(R.id.empty_view).visibility == View.VISIBLE }

        // The phone account already holds a collect, made on another device.
        val phone = "13800007070"
        api("POST", "/v1/app/send_sms", "{\"phone\":\"$phone\",\"use\":\"login\"}")
        // A login through api with another udid gives a second token for the same phone account;
        // lastSmsCode supplies the code just sent.
        val other = api("POST", "/v1/app/login", "{\"phone\":\"$phone\",\"code\":\"${StandIn.backend.lastSmsCode(phone)}\",\"udid\":\"other\"}")
            .getAsJsonObject("data")["token"].asString
        api("POST", "/v1/app/api_collect_video", "{\"video_id\":\"104\",\"action\":\"1\"}", other)

        // The login screen is driven through its own views, with the agree box ticked before the
        // login tap.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.phoneInput.setText(phone)
        login.binding.sendCodeButton.performClick()
        waitFor("code sent") { StandIn.backend.lastSmsCode(phone) != null }
        login.binding.codeInput.setText(StandIn.backend.lastSmsCode(phone))
        login.binding.agreeCheck.performClick()
        login.binding.login.performClick()
        // The grid reloads after login and now shows the account's collect, 104.
        waitFor("list refreshed after login") { gridIds(collect) == listOf("104") }
        assertEquals(View.GONE, collect.requireView().requireViewById<View>(R.id.empty_view).visibility)
    }

    @Test
    fun leavingTheCollectListRightAfterItsAnswerDoesNotCrash() {
        val main = startToMain()
        api("POST", "/v1/app/api_collect_video", "{\"video_id\":\"105\",\"action\":\"1\"}")
        val collect = collectTab(main)
        val shown = collect.items.size
        // A new view loads the list; its answer arrives while the clock stands, so the 300 ms add is pending.
        collect.parentFragmentManager.beginTransaction().detach(collect).commitNow()
        collect.parentFragmentManager.beginTransaction().attach(collect).commitNow()
        // Forty real sleeps of 25 ms, about a second, let the list request answer off the main
        // thread. Meanwhile idle() runs only what is already due and leaves the clock standing, so
        // the delayed add stays queued.
        repeat(40) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle() }
        // The fragment is removed while that add is still pending.
        collect.parentFragmentManager.beginTransaction().remove(collect).commitNow()
        // 400 ms passes the 300 ms delay, so the pending add runs after removal. The test passes
        // when nothing throws and the item count is what it was before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(shown, collect.items.size)
    }
}
