/*
 * Robolectric tests of the main screen: the three tabs, the upgrade dialog's download and later
 * paths, and clearing the container after a long time in the background. Tabs are read back by
 * fragment tags "0", "1" and "2" and by the selected state of their buttons. The upgrade tests
 * find the dialog fragment by tag and read its notifier. The background test builds its own launch
 * path after resetting ActivityStack, then times the stay in the background with the Robolectric
 * clock.
 */
package com.ixvitro.playlet

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ext.ActivityStack
import app.recommend.MineFragment
import app.recommend.FeedFragment
import app.session.UserSession
import app.upgrade.UpgradeDialogFragment
import com.ixvitro.playlet.net.Repository
import com.ixvitro.playlet.ui.activity.MainActivity
import com.ixvitro.playlet.ui.activity.SplashActivity
import com.ixvitro.playlet.ui.fragment.TheaterFragment
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainTabsTest {

    @Test
    fun tabsSwitchBetweenFeedHomeAndMine() {
        val main = startToMain()
        val fm = main.supportFragmentManager
        fun shown(): List<Class<*>> {
            // Idling first runs pending fragment transactions, so the hidden flags are current.
            shadowOf(Looper.getMainLooper()).idle()
            // Exactly one of the three tags is expected to be visible after each click.
            return listOf("0", "1", "2").mapNotNull { fm.findFragmentByTag(it) }.filter { !it.isHidden }.map { it.javaClass }
        }
        fun selected() = listOf(R.id.feed, R.id.home, R.id.mine).filter { main.findViewById<View>(it)!!.isSelected }

        assertEquals(listOf(FeedFragment::class.java), shown())
        assertEquals(listOf(R.id.feed), selected())
        main.findViewById<View>(R.id.home)!!.performClick()
        assertEquals(listOf(TheaterFragment::class.java), shown())
        assertEquals(listOf(R.id.home), selected())
        main.findViewById<View>(R.id.mine)!!.performClick()
        assertEquals(listOf(MineFragment::class.java), shown())
        assertEquals(listOf(R.id.mine), selected())
        main.findViewById<View>(R.id.feed)!!.performClick()
        assertEquals(listOf(FeedFragment::class.java), shown())
        assertEquals(listOf(R.id.feed), selected())
    }

    @Test
    fun newVersionDialogDownloadsWithProgressAndHandsTheFileToTheInstaller() {
        val main = startToMain()
        val upgrade = upgradeDialog(main)
        val view = upgrade.requireView()
        assertEquals("1. 优化播放体验\n2. 修复已知问题", view.findViewById<TextView>(R.id.title_text)!!.text.toString())

        // Android 13+ never grants the storage permission; the download needs none.
        view.findViewById<View>(R.id.right_button)!!.performClick()
        val install = nextStarted("installer")
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.ixvitro.playlet.fileprovider", install.data!!.authority)
        // The file lies in the app's data directory, under the uri's last path segment.
        val apk = File(ContextCompat.getDataDir(main), install.data!!.lastPathSegment!!).readText()
        assertTrue(apk, apk.startsWith("Stand-in download for playlet-1.1.0.apk"))
        // The dialog closes after the download, so it is waited for.
        waitFor("dialog dismissed") { upgrade.dialog?.isShowing != true }
        assertEquals("100%", view.findViewById<TextView>(R.id.percent_text)!!.text.toString())
        assertEquals(100, upgrade.notifier!!.lastProgress)
        // "android.title" is the notification title key, read from the built notification.
        assertEquals("正在下载新版本 100%", upgrade.notifier!!.builder.build().extras.getCharSequence("android.title").toString())
    }

    @Test
    fun laterClosesTheOptionalUpgradeWithoutDownloading() {
        val main = startToMain()
        val upgrade = upgradeDialog(main)
        // The test taps message_text as the later choice.
        upgrade.requireView().findViewById<View>(R.id.message_text)!!.performClick()
        waitFor("dialog dismissed") { upgrade.dialog?.isShowing != true }
        // Half a real second lets any download work started off the main thread post its results.
        // idle then runs them, and all three checks must still find nothing.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(main).lastRequestedPermission)
        assertEquals(0, upgrade.notifier!!.lastProgress)
        assertNull(shadowOf(main.application).nextStartedActivity)
    }

    private fun upgradeDialog(main: MainActivity): UpgradeDialogFragment {
        var upgrade: UpgradeDialogFragment? = null
        waitFor("upgrade dialog") {
            // The dialog is looked up on each poll, since it is added after the main screen opens.
            upgrade = main.supportFragmentManager.findFragmentByTag("UpgradeDialogFragment") as UpgradeDialogFragment?
            upgrade?.dialog?.isShowing == true
        }
        return upgrade!!
    }

    /** MainActivity's clock is Robolectric's (robolectric.properties instruments it), so idleFor moves it. */
    @Test
    fun thirtySecondsInBackgroundClearTheContainerOfANonVipUser() {
        // A fresh process: activities of earlier tests in this JVM were never stopped.
        ActivityStack.startedCount = 0
        ActivityStack.inBackground = true
        StandIn.backend
        MMKV.defaultMMKV().encode("agreePolicy", true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // MainActivity is built from the intent the splash started.
        val main = Robolectric.buildActivity(MainActivity::class.java, nextStarted("main")).setup()
        // Destroying the splash leaves main as the only started activity.
        splash.pause().stop().destroy()
        val container = main.get().findViewById<FrameLayout>(R.id.container)!!
        // Each call adds one view, stops main for the given seconds of Robolectric time, resumes
        // it and returns the container's child count.
        fun awayFor(seconds: Long): Int {
            container.addView(View(main.get()))
            main.pause().stop()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
            main.restart().resume()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            return container.childCount
        }

        // After 29 seconds away the view stays: 1 child.
        assertEquals(1, awayFor(29))
        // After 31 seconds away the container is emptied, including the view just added: 0
        // children.
        assertEquals(0, awayFor(31))

        // A VIP user keeps the container.
        var orderNo: String? = null
        // An order is created and its number kept for markOrderPaid below.
        Repository.createOrder("v2", "2").observe(main.get()) { orderNo = it.data?.id }
        waitFor("order") { orderNo != null }
        StandIn.backend.markOrderPaid(orderNo!!)
        var refreshed = false
        // refreshUserInfo loads the paid state into UserSession before the next trip away.
        UserSession.refreshUserInfo(main.get()) { refreshed = true }
        waitFor("member info") { refreshed }
        assertEquals(1, UserSession.userInfo!!.is_vip)
        // The container was emptied at 31 s before, so the view added now is the 1 child that
        // stays.
        assertEquals(1, awayFor(31))
    }
}
