/*
 * Robolectric tests of the app's ads: the splash ad, tapping it, and the banner on the mine tab.
 * Every test starts with splashFromLauncher. It reads StandIn.backend, stores consent in MMKV,
 * builds the policy screen and then builds the splash from the intent that screen started. The
 * tests wait on view state and read started activities from the application's shadow. The splash
 * tests end with noFurtherStart, so a second start of the main screen fails them.
 */
package com.ixvitro.playlet

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.recommend.MineFragment
import com.ixvitro.playlet.ui.activity.MainActivity
import com.ixvitro.playlet.ui.activity.PolicyTipActivity
import com.ixvitro.playlet.ui.activity.SplashActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    /** Launcher with consent stored: the SDKs start and the splash opens. */
    private fun splashFromLauncher() = run {
        // Read before any activity is built; its value is discarded.
        StandIn.backend
        MMKV.defaultMMKV().encode("agreePolicy", true)
        Robolectric.buildActivity(PolicyTipActivity::class.java).setup()
        // The splash is built from the intent the policy screen queued, and its controller is what
        // run returns, so tests can drive its lifecycle.
        Robolectric.buildActivity(SplashActivity::class.java, nextStarted("splash")).setup()
    }

    private fun noFurtherStart(seconds: Long) {
        // idleFor moves the main looper's clock and runs every task due in that span, so a start
        // delayed by up to the given seconds is queued before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        // nextStartedActivity takes the oldest queued start, so any start a test expects must be
        // taken before this call.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun splashShowsItsAdInTheFrameThenOpensMainOnce() {
        val splashCtl = splashFromLauncher()
        val splash = splashCtl.get()
        waitFor("splash ad") { splash.binding.firstFrame.childCount > 0 && splash.binding.secondFrame.visibility == View.GONE }
        assertEquals("AD", (splash.binding.firstFrame.getChildAt(0) as TextView).text.toString())
        // Nothing has started yet, because the main screen waits for the ad.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)

        // The ad plays out, then the main screen opens, once, even when the splash comes back to the front.
        assertEquals(MainActivity::class.java.name, nextStarted("main").component!!.className)
        assertTrue(splash.isFinishing)
        // Cycling through stop and resume replays the splash's resume path, and six idle seconds
        // then catch any second start of the main screen.
        splashCtl.pause().stop().restart().resume()
        noFurtherStart(6)
    }

    @Test
    fun tappingTheSplashAdSkipsToMain() {
        val splash = splashFromLauncher().get()
        waitFor("splash ad") { splash.binding.firstFrame.childCount > 0 }
        splash.binding.firstFrame.getChildAt(0).performClick()
        // Main is expected at once after the tap, with no clock advance.
        assertEquals(MainActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        noFurtherStart(6)
    }

    @Test
    fun mineTabShowsTheBannerInItsAdContainer() {
        splashFromLauncher()
        val main = launch<MainActivity>(nextStarted("main"))
        main.findViewById<View>(R.id.mine)!!.performClick()
        var mine: MineFragment? = null
        waitFor("mine tab") { (main.supportFragmentManager.findFragmentByTag("2") as MineFragment?)?.also { mine = it }?.isResumed == true }
        // The banner arrives after the tab resumes, so it has its own wait, and exactly one child
        // is expected.
        waitFor("banner") { mine!!.binding.adContainer.childCount == 1 }
        assertEquals(listOf("AD"), texts(mine!!.binding.adContainer))
    }
}
