package com.ixvitro.playlet

import android.os.Looper
import app.session.AppEventTracker
import app.session.UserSession
import com.ixvitro.playlet.common.AppEvent
import com.ixvitro.playlet.ui.activity.PlayActivity
import com.ixvitro.playlet.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The trackers' 20 s timer ticks are run by the test itself (each run() is one tick). */
@RunWith(RobolectricTestRunner::class)
class UsageTrackingTest {

    private fun stored() = AppEventTracker.mmkv.decodeParcelable("${UserSession.userInfo!!.id}-appevent", AppEvent::class.java)
    private fun reports() = StandIn.backend.behaviourLog(UserSession.token!!)
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    @Test
    fun foregroundTimeIsStoredPerUserAndReportedEvery300CountedSeconds() {
        startToMain()
        val uid = UserSession.userInfo!!.id
        val tick = AppEventTracker.appStartTask!!.also { it.cancel() }
        repeat(14) { tick.run() }
        idle()
        assertEquals(AppEvent(uid, 280, 0), stored())
        tick.run()
        waitFor("report after 300 s") { reports() == listOf("1:300") }

        // The next start with the stored session reports the stored total and counts on from it.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitFor("report at start") { reports() == listOf("1:300", "1:300") }
        AppEventTracker.appStartTask!!.apply { cancel(); run() }
        assertEquals(AppEvent(uid, 320, 0), stored())
    }

    @Test
    fun playTimeCountsWhilePlayingAndIsReportedEvery300Seconds() {
        AppEventTracker.playing = false   // as in a fresh process; an earlier test's player may have left it on
        val main = startToMain()
        AppEventTracker.appStartTask!!.cancel()
        tapHomeVideo(main, "101")
        val player = Robolectric.buildActivity(PlayActivity::class.java, nextStarted("player")).setup()
        waitFor("playing") { AppEventTracker.playing }
        val tick = AppEventTracker.playTimeTask!!.also { it.cancel() }
        repeat(15) { tick.run() }
        assertEquals(AppEvent(UserSession.userInfo!!.id, 0, 300), stored())
        waitFor("report after 300 s") { reports() == listOf("2:300") }

        player.pause()
        waitFor("paused") { !AppEventTracker.playing }
        tick.run()
        assertEquals(300L, stored()!!.playedTime)
    }

}
