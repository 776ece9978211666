package com.ixvitro.playlet

import android.view.View
import app.ext.ActivityStack
import app.ext.showToast
import app.session.UserSession
import com.ixvitro.playlet.ui.activity.PlayActivity
import com.ixvitro.playlet.ui.activity.SettingActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SessionTest {

    @Test
    fun headersFromHeaderInterceptorReachTheBackend() {
        UserSession.cid = "c5"
        UserSession.linkId = "r5"
        startToMain()
        val headers = StandIn.backend.lastHeaders("/v1/app/member_info")
        assertEquals("Bearer ${UserSession.token}", headers["authorization"])
        assertEquals("android", headers["x-platform"])
        assertEquals("1", headers["x-package-type"])
        assertEquals("c5", headers["x-channel-id"])
        assertEquals("r5", headers["x-ref-link-id"])
    }

    @Test
    fun callAnswered401ClearsSessionAndLogsInAgain() {
        val main = startToMain()
        val token = UserSession.token
        val userId = UserSession.userInfo!!.id
        UserSession.token = "expired"
        main.findViewById<View>(R.id.mine)!!.performClick()   // the mine tab's member_info now answers 401
        waitFor("new guest login") { UserSession.token == token && UserSession.userInfo?.id == userId }
    }

    @Test
    fun offShelfVideoShowsTheOffShelfDialog() {
        val main = startToMain()
        tapHomeVideo(main, "112")
        var dialog: android.app.Dialog? = null
        waitFor("off-shelf dialog") { latestDialog()?.takeIf { "很抱歉当前短剧已下架" in texts(it.window!!.decorView) }?.also { dialog = it } != null }
        dialog!!.findViewById<View>(R.id.button_text)!!.performClick()
        assertFalse(dialog!!.isShowing)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertNotEquals(PlayActivity::class.java.name, started?.component?.className)
    }

    @Test
    fun freshInstallCountsAsTouristUntilALoginSaysOtherwise() {
        MMKV.defaultMMKV().clearAll()
        assertTrue(UserSession.isTouristOrDefault())
        startToMain()
        assertTrue(UserSession.isTouristOrDefault())
    }

    @Test
    fun toastFromABackgroundThreadShowsAndLetsTheThreadGoOn() {
        val thread = Thread { showToast("网络异常") }.apply { start(); join(5_000) }
        assertFalse(thread.isAlive)
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun recreatedActivityLeavesTheActivityStack() {
        startToMain()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val first = settings.get()
        settings.recreate()
        assertFalse(ActivityStack.activityStack.get()!!.contains(first))
        assertSame(settings.get(), ActivityStack.topActivity())
    }

}
