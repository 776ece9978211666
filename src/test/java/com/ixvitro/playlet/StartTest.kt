package com.ixvitro.playlet

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.view.View
import android.text.style.ClickableSpan
import android.widget.TextView
import app.session.UserSession
import com.ixvitro.playlet.ui.activity.MainActivity
import com.ixvitro.playlet.ui.activity.PolicyTipActivity
import com.ixvitro.playlet.ui.activity.SplashActivity
import com.ixvitro.playlet.ui.activity.WebViewActivity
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

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun consentLinksThenAcceptOpensSplashAndGuestLoginReachesMain() {
        StandIn.backend
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("playlet://open?chid=c7&referral_link_id=r9"))
        val policy = Robolectric.buildActivity(PolicyTipActivity::class.java, intent).setup().get()
        val dialog = latestDialog()!!
        assertEquals("c7", UserSession.cid)
        assertEquals("r9", UserSession.linkId)

        // A policy link opens the web page.
        val text = dialog.findViewById<TextView>(R.id.privacy_text)!!
        val links = (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java)
        assertEquals(12, links.size)
        links[0].onClick(text)
        assertEquals(WebViewActivity::class.java.name, nextStarted("web page").component!!.className)

        dialog.findViewById<View>(R.id.privacy_agree)!!.performClick()
        assertEquals(true, MMKV.defaultMMKV().decodeBool("agreePolicy"))
        assertEquals(SplashActivity::class.java.name, nextStarted("splash").component!!.className)
        assertTrue(policy.isFinishing)

        val main = startToMain()
        assertTrue(UserSession.token!!.isNotEmpty())
        assertEquals(true, UserSession.isTourist)
        assertTrue(main.window.decorView.isShown)
    }

    @Test
    fun declineLeavesWithoutConsent() {
        val policy = Robolectric.buildActivity(PolicyTipActivity::class.java).setup().get()
        latestDialog()!!.findViewById<View>(R.id.privacy_disagree)!!.performClick()
        assertTrue(policy.isFinishing)
        assertFalse(MMKV.defaultMMKV().decodeBool("agreePolicy"))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun storedConsentSkipsDialogAndStoredSessionSkipsLogin() {
        startToMain()
        val token = UserSession.token
        val policy = Robolectric.buildActivity(PolicyTipActivity::class.java).setup().get()
        assertTrue(policy.isFinishing)
        assertEquals(SplashActivity::class.java.name, nextStarted("splash").component!!.className)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(MainActivity::class.java.name, nextStarted("main").component!!.className)
        assertEquals(token, UserSession.token)
    }
}
