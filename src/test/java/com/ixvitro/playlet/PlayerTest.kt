/*
 * Drives the short-video player end to end under Robolectric against StandIn.backend. Each test
 * reaches MainActivity, fetches a video's detail through Repository, opens PlayActivity with it
 * and then acts as the user on the pager, dialogs and buttons. Because answers and playback arrive
 * asynchronously, most checks wait on a condition instead of asserting at once. The page under
 * test is the PlayFragment that is both resumed and at the pager's current item. Money state comes
 * from buy, which orders through the app and then marks the order paid directly on the backend.
 * Play time is read back from the backend's private fields by reflection.
 */
package com.ixvitro.playlet

import android.app.Activity
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.dialog.ChapterListHost
import app.dialog.ConfirmDialog
import app.dialog.UnlockByAdDialog
import app.dialog.UnlockByMoneyDialog
import app.session.AppEventTracker
import app.session.UserSession
import com.ixvitro.playlet.common.AppEvent
import com.ixvitro.playlet.model.VideoDetailModel
import com.ixvitro.playlet.net.Repository
import com.ixvitro.playlet.ui.activity.MainActivity
import com.ixvitro.playlet.ui.activity.PlayActivity
import com.ixvitro.playlet.ui.activity.PolicyTipActivity
import com.ixvitro.playlet.ui.activity.RechargeActivity
import com.ixvitro.playlet.ui.activity.RechargeMessageHandler
import com.ixvitro.playlet.ui.fragment.PlayFragment
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The player, its unlock dialogs, collect, selector, next video, play time and interstitial. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {

    /** From the launcher with consent stored, as the user starts the app: the ad SDK starts there. */
    private fun startFromLauncher(): MainActivity {
        // Evaluated only for its effect, so that StandIn.backend exists before any screen starts.
        StandIn.backend
        // Consent is stored first, so the policy screen moves on to the splash instead of stopping
        // at its prompt.
        MMKV.defaultMMKV().encode("agreePolicy", true)
        Robolectric.buildActivity(PolicyTipActivity::class.java).setup()
        nextStarted("splash")
        return startToMain()
    }

    private fun member() = api("GET", "/v1/app/member_info").getAsJsonObject("data").getAsJsonObject("member_info")

    /** Buys a product through the app's order call; the stand-in's payment hook pays it. */
    private fun buy(productId: String) {
        // Set from the LiveData callback; it stays null while the order call fails, so the wait
        // below holds until a successful answer arrives.
        var orderNo: String? = null
        Repository.createOrder(productId, "1").observeForever { if (it.success()) orderNo = it.data!!.id }
        waitFor("order $productId") { orderNo != null }
        // The order is paid on the backend directly, without any payment SDK; the product's effect
        // (coins or VIP) then shows on later fetches.
        StandIn.backend.markOrderPaid(orderNo!!)
    }

    private fun detail(videoId: String): VideoDetailModel {
        var model: VideoDetailModel? = null
        // Only a successful answer is kept, so a failing detail call leaves the wait below
        // unsatisfied.
        Repository.getVideoDetail(videoId).observeForever { if (it.success()) model = it.data }
        waitFor("detail of $videoId") { model != null }
        return model!!
    }

    private fun open(main: MainActivity, model: VideoDetailModel, selector: Boolean = false): ActivityController<PlayActivity> {
        // The extra-flagged start is captured and replayed into a built controller, so the test
        // owns the PlayActivity's lifecycle.
        PlayActivity.startActivity(main, model, selector)
        return Robolectric.buildActivity(PlayActivity::class.java, nextStarted("player")).setup()
    }

    /**
     * Pages next to the current one may also exist, so the fragment must be resumed and at the
     * pager's current item; null while no page matches.
     */
    private fun shown(play: PlayActivity): PlayFragment? = play.supportFragmentManager.fragments
        .filterIsInstance<PlayFragment>().firstOrNull { it.isResumed && it.position == play.binding.pager.currentItem }

    private fun mediaUri(page: PlayFragment) =
        page.binding.playView.playerHelper!!.player!!.currentMediaItem?.localConfiguration?.uri.toString()

    /** Waits until the shown page plays the chapter and returns that page. */
    private fun playing(play: PlayActivity, videoId: String, idx: Int): PlayFragment {
        waitFor("chapter $idx of $videoId playing") {
            // Both the URI and playWhenReady must hold: a page that has loaded the chapter but is
            // paused does not count, and a null page makes the result false.
            shown(play)?.let { mediaUri(it).contains("/media/$videoId/$idx.m3u8") && it.binding.playView.playerHelper!!.player!!.playWhenReady } == true
        }
        return shown(play)!!
    }

    /**
     * getShownDialogs can still list dismissed dialogs, so only those still showing are kept.
     */
    private fun showing() = ShadowDialog.getShownDialogs().filter { it.isShowing }

    private inline fun <reified T> dialog(what: String): T {
        // T is reified so the type test works at runtime; the first showing dialog of that type is
        // returned.
        waitFor(what) { showing().any { it is T } }
        return showing().first { it is T } as T
    }

    private fun playedSecondsOnBackend(uid: String): Long {
        // byToken is a private map on the backend; reflection reads it so the test can see the
        // seconds the app reported.
        val users = StandIn.backend.javaClass.getDeclaredField("byToken").apply { isAccessible = true }.get(StandIn.backend) as Map<*, *>
        // The search runs under the backend's monitor, and each user is matched by its private id
        // field against the app's uid.
        val user = synchronized(StandIn.backend) { users.values.first { it!!.javaClass.getDeclaredField("id").apply { isAccessible = true }.get(it) == uid } }!!
        return user.javaClass.getDeclaredField("playedSeconds").apply { isAccessible = true }.getLong(user)
    }

    private fun tap(view: View, x: Float, y: Float, dy: Float = 0f) {
        val t = SystemClock.uptimeMillis()
        // All events share the down time t; with dy = 0 no MOVE is sent, giving a plain tap whose
        // UP comes 120 ms later.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // Five MOVEs, 20 ms apart, each go a fifth of dy further; with dy = -300 they reach y-60,
        // y-120 and so on to y-300, where the UP lands.
        if (dy != 0f) for (i in 1..5) view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0))
    }

    @Test
    fun openedVideoPlaysEachChapterAsThePagerMovesAndCollectToggles() {
        val main = startToMain()
        // Video 101 opens on its first chapter, so pager index 0 should play chapter 1.
        val play = open(main, detail("101")).get()
        val first = playing(play, "101", 1)
        assertEquals("第1集", play.binding.titleText.text.toString())

        // The count is read before the click, so the page's count text should read one more after
        // collecting.
        val count = play.videoDetailModel.collect_total.toInt()
        first.binding.playView.requireViewById<View>(R.id.collectIcon).performClick()
        // A new guest has no collections, so a count of 1 shows that only this video was added.
        waitFor("collected") { api("POST", "/v1/app/api_collect_list").getAsJsonObject("data")["count"].asInt == 1 }
        waitFor("collect state followed") { play.videoDetailModel.isCollect == 1 }
        assertEquals("${count + 1}", first.binding.playView.requireViewById<TextView>(R.id.titleText).text.toString())
        first.binding.playView.requireViewById<View>(R.id.collectIcon).performClick()
        waitFor("uncollected") { api("POST", "/v1/app/api_collect_list").getAsJsonObject("data")["count"].asInt == 0 }

        // Pager index is the chapter number minus one: index 1 plays chapter 2.
        play.binding.pager.currentItem = 1
        playing(play, "101", 2)
        assertEquals("第2集", play.binding.titleText.text.toString())
        // Leaving a page must stop its player, not just hide it.
        assertFalse(first.binding.playView.playerHelper!!.player!!.playWhenReady)
    }

    @Test
    fun lockedChapterUnlocksByRewardAd() {
        // The ad path needs the launcher start, since the ad SDK is started there.
        val main = startFromLauncher()
        val controller = open(main, detail("110"))
        val play = controller.get()
        // Without smooth scroll the pager jumps straight to index 6 (chapter 7) and skips the
        // pages between.
        play.binding.pager.setCurrentItem(6, false)
        val unlock = dialog<UnlockByAdDialog>("ad-unlock dialog")
        assertEquals("解锁第7集", unlock.binding.messageText.text.toString())

        unlock.binding.byAd.performClick()
        val ad = launchOver<Activity>(controller, "reward ad")
        // The dialog must be closed and the ad screen destroyed before the locked chapter is
        // expected to play.
        waitFor("reward verified and the ad closed", 20) { !unlock.isShowing && ad.isDestroyed }
        playing(play, "110", 7)
    }

    @Test
    fun adUnlockDialogVipPaymentReloadsTheChapter() {
        val main = startToMain()
        val controller = open(main, detail("110"))
        val play = controller.get()
        play.binding.pager.setCurrentItem(6, false)
        val unlock = dialog<UnlockByAdDialog>("ad-unlock dialog")
        unlock.binding.byVip.performClick()
        val recharge = launchOver<RechargeActivity>(controller, "recharge")
        // The test's own paid answer: VIP paid at the stand-in, the pay result reaches the listeners.
        buy("v1")
        RechargeMessageHandler(recharge).invoke(Message().apply { what = 0; obj = mapOf("resultStatus" to "9000") })
        waitFor("unlock dialog closed") { !unlock.isShowing }
        // Leaving the recharge screen brings the player back to the front, where chapter 7 should
        // now play.
        recharge.onBackPressedDispatcher.onBackPressed()
        playing(play, "110", 7)

    }

    @Test
    fun adUnlockDialogCloseLeaves() {
        val main = startToMain()
        val play = open(main, detail("110")).get()
        play.binding.pager.setCurrentItem(6, false)
        val unlock = dialog<UnlockByAdDialog>("ad-unlock dialog")
        unlock.binding.close.performClick()
        // Closing the ad-unlock dialog without unlocking finishes the whole player.
        waitFor("player left") { play.isFinishing }
    }

    @Test
    fun coinChapterUnlocksByPayingCoinsAndAutoUnlockToggles() {
        val main = startToMain()
        // w1 gives the balance of 600 that the later check starts from.
        buy("w1")
        val play = open(main, detail("110")).get()
        play.binding.pager.setCurrentItem(6, false)
        val coins = dialog<UnlockByMoneyDialog>("coin dialog")
        // Coin users get this dialog for chapter 7 instead of the ad dialog.
        assertEquals("解锁本集\n需要15云币/云券", coins.binding.messageText.text.toString())

        coins.binding.autoPlay.performClick()
        // The toggle is checked on the backend, not just on the switch.
        waitFor("auto-unlock on") { api("GET", "/v1/app/get_auto_unlock").getAsJsonObject("data")["is_auto_unlock"].asBoolean }

        coins.binding.byMoney.performClick()
        playing(play, "110", 7)
        assertFalse(coins.isShowing)
        // Paying the 15 shown in the dialog leaves 600 - 15 = 585.
        assertEquals("585", member()["welth"].asString)
    }

    @Test
    fun failedChapterOffersRetry() {
        val main = startToMain()
        // Only chapter 1 is kept, under chapterId 101999; real ids are 101000 plus the chapter
        // number, so the backend has no such chapter and the load fails.
        val model = detail("101").let { it.copy(chapters = listOf(it.chapters[0].copy(chapterId = "101999"))) }
        val play = open(main, model).get()
        val retry = dialog<ConfirmDialog>("retry dialog")
        assertTrue(texts(retry.window!!.decorView).contains("很抱歉，当前视频加载失败，请重试（404）"))
        retry.requireViewById<View>(R.id.button_text).performClick()
        // The dialog closes on the tap, before the retry's outcome is known.
        assertFalse(retry.isShowing)
        // The identity check proves the failed retry raised a new dialog rather than the first one
        // staying up.
        waitFor("retried and failed again") { showing().any { it is ConfirmDialog && it !== retry } }
        // A failed load keeps the player open.
        assertFalse(play.isFinishing)
    }

    @Test
    fun selectorJumpsToTheChosenChapter() {
        val main = startToMain()
        val play = open(main, detail("101"), selector = true).get()
        val selector = dialog<ChapterListHost>("chapter selector")
        // A ViewPager2's first child is its inner RecyclerView; that list's first child is the
        // first page, itself a grid of chapter cells.
        val grid = ((selector.requireViewById<ViewPager2>(R.id.chapter_pager).getChildAt(0) as RecyclerView)
            .getChildAt(0) as RecyclerView)
        waitFor("chapters drawn") { grid.childCount >= 4 }
        val cell = grid.getChildAt(3)
        // Cells count from 1, so the cell at index 3 is chapter 4.
        assertEquals("4", texts(cell).first())
        // The cell's left and top are relative to the grid, so these are its centre in the grid's
        // own coordinates.
        tap(grid, cell.left + cell.width / 2f, cell.top + cell.height / 2f)
        assertFalse(selector.isShowing)
        val fourth = playing(play, "101", 4)
        assertEquals("第4集", play.binding.titleText.text.toString())

        // The page's play button opens the selector again.
        fourth.binding.playView.requireViewById<View>(R.id.playButton).performClick()
        // The identity check proves a new selector was opened, not the old one shown again.
        assertTrue(dialog<ChapterListHost>("selector again") !== selector)
    }

    @Test
    fun reopenedVideoStartsAtTheLastWatchedChapter() {
        val main = startToMain()
        val controller = open(main, detail("101"))
        controller.get().binding.pager.setCurrentItem(2, false)
        playing(controller.get(), "101", 3)
        controller.get().finish()
        // The first player is driven to destroyed, so the second open starts from whatever the
        // first one left behind.
        controller.pause().stop().destroy()

        val play = open(main, detail("101")).get()
        // Pager index 2 is chapter 3, the last one watched.
        assertEquals(2, play.binding.pager.currentItem)
        playing(play, "101", 3)
        assertEquals("第3集", play.binding.titleText.text.toString())
    }

    @Test
    fun lastChapterHandsOnTheRecommendedVideo() {
        val main = startToMain()
        // With the VIP from v2, locked chapters such as 7 do not stop the way to the last one.
        buy("v2")
        val play = open(main, detail("110")).get()
        // Video 110 has 36 chapters, so the last index 35 plays chapter 36.
        val last = play.videoDetailModel.chapters.size - 1
        play.binding.pager.setCurrentItem(last, false)
        playing(play, "110", 36)

        // The user swipes on past the last chapter.
        val list = play.binding.pager.getChildAt(0)
        // The finger moves from 0.8 to 0.3 of the height, half a screen, toward the next page
        // after the last chapter.
        tap(list, list.width / 2f, list.height * 0.8f, -list.height * 0.5f)
        waitFor("next video") { play.videoDetailModel.videoId != "110" }
        val next = play.videoDetailModel.videoId
        playing(play, next, 1)
        assertEquals("第1集", play.binding.titleText.text.toString())
    }

    @Test
    fun playTimeIsStoredAndReported() {
        val main = startToMain()
        val controller = open(main, detail("101"))
        val play = controller.get()
        playing(play, "101", 1)
        waitFor("playing flag") { AppEventTracker.playing }

        val uid = UserSession.userInfo!!.id
        // The task is run by hand, so the test does not have to wait real time between ticks.
        val task = AppEventTracker.playTimeTask!!
        repeat(15) { task.run() }
        // Play time is stored per user under "<uid>-appevent".
        val stored = AppEventTracker.mmkv.decodeParcelable("$uid-appevent", AppEvent::class.java)!!
        // The check expects at least 300 s after 15 runs, that is 20 s counted per run while
        // playing.
        assertTrue(stored.playedTime >= 300)
        waitFor("play time reported") { playedSecondsOnBackend(uid) >= 300 }

        // Paused playback counts nothing.
        controller.pause()
        waitFor("not playing") { !AppEventTracker.playing }
        val before = AppEventTracker.mmkv.decodeParcelable("$uid-appevent", AppEvent::class.java)!!.playedTime
        // One run while not playing must leave the stored seconds unchanged.
        task.run()
        assertEquals(before, AppEventTracker.mmkv.decodeParcelable("$uid-appevent", AppEvent::class.java)!!.playedTime)

        // A second play screen keeps its task when the first one is destroyed after it.
        open(main, detail("102"))
        // Opening a second player replaces the shared task, so the second task is read after that
        // open.
        val second = AppEventTracker.playTimeTask!!
        controller.stop().destroy()
        assertTrue(second.cancel()) // true only for a task that was still scheduled
    }

    @Test
    fun leavingShowsTheInterstitialUnlessTheUserHasCoins() {
        val main = startFromLauncher()
        var controller = open(main, detail("101"))
        playing(controller.get(), "101", 1)
        controller.get().onBackPressedDispatcher.onBackPressed()
        // The interstitial is expected once the player is left and paused.
        controller.pause()
        val ad = launch<Activity>(nextStarted("interstitial"))
        assertEquals(listOf("AD"), texts(ad.window.decorView))
        // The ad's single content view finishes the ad screen when tapped.
        ad.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0).performClick()
        assertTrue(ad.isFinishing)

        buy("w1")
        // Opening the mine tab fetches the member again, so the session learns the new balance.
        main.requireViewById<View>(R.id.mine).performClick()
        // w1 raises the balance to 600, which stops the interstitial.
        waitFor("balance refreshed") { UserSession.userInfo!!.welth == "600" }
        controller = open(main, detail("101"))
        playing(controller.get(), "101", 1)
        controller.get().onBackPressedDispatcher.onBackPressed()
        controller.pause()
        // The main looper's clock is moved on a second, so any start posted with a delay would
        // have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
