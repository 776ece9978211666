/*
 * Robolectric tests that drive the account screens by clicks and check both the views and the
 * state held by StandIn.backend, the HTTP server the app's requests go to. Each test begins with
 * startToMain. Among the helpers, tap spaces clicks beyond the app's double-tap filter, started
 * pops the next launched intent, backend queries the server directly with a session token, and
 * login takes a fresh random phone number through the login screen. UserSession is shared by the
 * app and the tests, so the tests read it to see who is logged in.
 */
package com.ixvitro.playlet

import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import app.recommend.MineFragment
import app.session.UserSession
import com.ixvitro.playlet.ui.activity.AboutUsActivity
import com.ixvitro.playlet.ui.activity.LogOffActivity
import com.ixvitro.playlet.ui.activity.LoginActivity
import com.ixvitro.playlet.ui.activity.MainActivity
import com.ixvitro.playlet.ui.activity.RechargeActivity
import com.ixvitro.playlet.ui.activity.RechargeRecordActivity
import com.ixvitro.playlet.ui.activity.SettingActivity
import com.ixvitro.playlet.ui.activity.WatchedActivity
import com.ixvitro.playlet.ui.activity.WebViewActivity
import com.ixvitro.playlet.ui.fragment.CollectFragment
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.time.Duration

/** Mine tab, phone login, settings, log off / log out, about us. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    /**
     * Time of the previous tap; 0 means the first tap of a test never waits.
     */
    private var lastTap = 0L

    /** A user's tap; the click flows drop a second tap within 500 ms, so taps are spaced. */
    private fun tap(view: View?) {
        view!!
        // Runs queued main-looper work first, so the view shows earlier results before it is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle()
        // Example: last tap at 1000 ms and now 1250 ms gives a wait of 350, so taps are at least
        // 600 ms apart, above the 500 ms filter.
        val wait = lastTap + 600 - System.currentTimeMillis()
        if (wait > 0) Thread.sleep(wait)
        assertTrue("no click listener on $view", view.performClick())
        lastTap = System.currentTimeMillis()
        // Runs the work the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * nextStartedActivity removes the intent it returns, so each call sees the next launch, and
     * null means nothing more was started.
     */
    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className

    private fun mineTab(main: MainActivity): MineFragment {
        tap(main.findViewById<View>(R.id.mine))
        // The mine tab's fragment is found by tag 2; the wait makes sure its views show the
        // session's member info before they are used.
        val mine = main.supportFragmentManager.findFragmentByTag("2") as MineFragment
        waitFor("member info on the mine tab") { mine.binding.nicknameText.text.toString() == UserSession.userInfo?.nickname }
        return mine
    }

    /** Asks the stand-in directly, with the app's token (or another), and gives its answer. */
    private fun backend(path: String, token: String? = UserSession.token, post: String? = null): String {
        val c = URL(StandIn.backend.baseUrl() + path).openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Bearer $token")
        // Writing a body makes HttpURLConnection send a POST; without one the request is a GET.
        if (post != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(post.toByteArray()) }
        }
        // inputStream throws on HTTP error statuses, so a passing check for a JSON code such as
        // 401 means the server answered with a success status.
        return c.inputStream.bufferedReader().readText()
    }

    /**
     * A plain substring check, so it depends on the server writing the field without spaces.
     */
    private fun autoUnlockAtServer(token: String? = UserSession.token) =
        backend("/v1/app/get_auto_unlock", token).contains("\"is_auto_unlock\":true")

    /**
     * Always 11 digits: 10,000,000 plus at most 89,999,998 stays eight digits; for example, a
     * random 0.5 gives 13954999999.
     */
    private fun phone() = "139" + (10_000_000 + (Math.random() * 89_999_999).toInt())

    /** From the mine tab's avatar: the login screen, code sent, agreement ticked, logged in. */
    private fun login(mine: MineFragment, phone: String = phone()): LoginActivity {
        tap(mine.binding.avatarImage)
        val login = launch<LoginActivity>(nextStarted("login screen"))
        login.binding.phoneInput.setText(phone)
        tap(login.binding.sendCodeButton)
        // Waits until the server holds a code for this number and the button shows its countdown.
        waitFor("code sent") { StandIn.backend.lastSmsCode(phone) != null && login.binding.sendCodeButton.text.endsWith("s后重新发送") }
        login.binding.codeInput.setText(StandIn.backend.lastSmsCode(phone))
        // The agreement is ticked first; without it, login shows a popup and sends nothing.
        tap(login.binding.agreeCheck)
        tap(login.binding.login)
        // The login screen finishing is taken as the sign that login succeeded.
        waitFor("logged in") { login.isFinishing }
        return login
    }

    @Test
    fun mineTabShowsGuestInfoAndItsEntriesOpenTheirScreens() {
        val main = startToMain()
        val mine = mineTab(main)
        val b = mine.binding
        // Guest state: the guest nickname prefix, no VIP, zero balances and the default avatar.
        assertTrue(b.nicknameText.text.startsWith("游客"))
        assertEquals("未开通会员", b.vipText.text.toString())
        assertEquals("0", b.welthText.text.toString())
        assertEquals("0", b.welthCouponText.text.toString())
        assertEquals(R.drawable.avatar, shadowOf(b.avatarImage.drawable).createdFromResId)

        // Each entry launches one screen; started() pops that intent, so the next check sees only
        // the next tap's launch.
        tap(b.avatarImage)
        assertEquals(LoginActivity::class.java.name, started())
        tap(b.rechargeButton)
        assertEquals(RechargeActivity::class.java.name, started())
        tap(b.balanceLayout)
        assertEquals(RechargeRecordActivity::class.java.name, started())
        tap(b.recommendSwitchLayout)
        assertEquals(WatchedActivity::class.java.name, started())
        tap(b.themeLayout)
        assertEquals(AboutUsActivity::class.java.name, started())
        tap(b.settingLayout)
        assertEquals(SettingActivity::class.java.name, started())
        // For a guest, logout shows a toast and no confirm dialog.
        tap(b.logoutLayout)
        assertEquals("您当前尚未登录，尚未注册账号", toast())
        assertNull(latestDialog()?.findViewById<View>(R.id.confirm_text))

        // The collect entry hides the mine tab and shows the feed tab, whose child fragment tagged
        // 1 is a CollectFragment.
        tap(b.collectLayout)
        assertTrue(mine.isHidden)
        assertTrue(main.feedFragment.isVisible)
        waitFor("collect sub-tab") { main.feedFragment.childFragmentManager.findFragmentByTag("1") is CollectFragment }
        assertTrue(main.feedFragment.childFragmentManager.findFragmentByTag("1")!!.isVisible)
    }

    @Test
    fun mineTabShownAgainShowsVipExpiryAndBalancesBought() {
        val main = startToMain()
        val mine = mineTab(main)
        // Orders for v2 and w2 are created with the session token and then marked paid on the
        // server directly, with no payment screen.
        for (product in listOf("v2", "w2")) {
            val order = JsonParser.parseString(backend("/v1/app/orders", post = "{\"product_id\":\"$product\",\"payment_gateway\":\"2\"}"))
            StandIn.backend.markOrderPaid(order.asJsonObject["data"].asJsonObject["id"].asString)
        }
        // Leaving the mine tab and entering it again makes it reload the member info.
        tap(main.findViewById<View>(R.id.home))
        tap(main.findViewById<View>(R.id.mine))
        val b = mine.binding
        waitFor("balances refreshed") { b.welthText.text.toString() == "3300" }
        assertEquals("200", b.welthCouponText.text.toString())
        val expiry = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(b.vipText.text.toString())!!.time
        // The expiry must fall 30 to 31 days ahead, at 86,400,000 ms a day; the parse uses the
        // default time zone.
        assertTrue(expiry - System.currentTimeMillis() in 30 * 86_400_000L..31 * 86_400_000L)
        assertTrue(UserSession.hasVipOrWealth())
    }

    @Test
    fun phoneLoginSendsCodeCountsDownAndRefreshesTheMineTab() {
        val main = startToMain()
        val mine = mineTab(main)
        val guestToken = UserSession.token
        val phone = phone()
        val login = login(mine, phone)

        // Login replaces the guest token with a registered user's token.
        assertNotEquals(guestToken, UserSession.token)
        assertEquals(false, UserSession.isTourist)
        // The server names a new user with a fixed prefix plus the last four digits of the phone
        // number.
        assertEquals("用户" + phone.takeLast(4), UserSession.userInfo!!.nickname)
        waitFor("mine tab refreshed") { mine.binding.nicknameText.text.toString() == "用户" + phone.takeLast(4) }
        assertEquals(R.drawable.user, shadowOf(mine.binding.avatarImage.drawable).createdFromResId)
        assertTrue(backend("/v1/app/member_info").contains("\"mobile\":\"$phone\""))
        // The login used up the code.
        assertNull(StandIn.backend.lastSmsCode(phone))

        // The two agreement links open their pages.
        val agree = login.binding.tvAgree
        // The agreement text carries two clickable spans; each opens WebViewActivity with an https
        // page.
        val links = (agree.text as Spanned).getSpans(0, agree.text.length, ClickableSpan::class.java)
        assertEquals(2, links.size)
        for (link in links) {
            link.onClick(agree)
            val page = nextStarted("agreement page")
            assertEquals(WebViewActivity::class.java.name, page.component!!.className)
            assertTrue(page.getStringExtra("keyWebUrl")!!.startsWith("https://"))
        }
    }

    @Test
    fun loginChecksPhoneCodeAndAgreementAndTheCountdownEnds() {
        startToMain()
        // Built directly rather than from the mine tab; the guest session from startToMain stays
        // in place.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val b = login.binding
        val phone = phone()

        // 10 digits: the code's message, nothing sent; either button checks.
        b.phoneInput.setText(phone.dropLast(1))
        tap(b.sendCodeButton)
        assertEquals("请输入正确的手机号", toast())
        assertEquals(View.VISIBLE, b.phoneErrorTip.visibility)
        b.phoneInput.setText(phone)
        assertEquals(View.GONE, b.phoneErrorTip.visibility)

        // 11 characters the server refuses: its message, and the button stays ready.
        b.phoneInput.setText("2" + phone.drop(1))
        tap(b.sendCodeButton)
        waitFor("server message") { toast() == "手机号格式不正确" }
        assertEquals("获取验证码", b.sendCodeButton.text.toString())

        b.phoneInput.setText(phone)
        tap(b.sendCodeButton)
        // The countdown starts at 59 s once the server has sent a code.
        waitFor("countdown") { b.sendCodeButton.text.toString() == "59s后重新发送" }
        val first = StandIn.backend.lastSmsCode(phone)!!

        // No code, then no agreement: nothing is sent.
        tap(b.login)
        assertEquals(View.VISIBLE, b.codeErrorTip.visibility)
        b.codeInput.setText(first)
        assertEquals(View.GONE, b.codeErrorTip.visibility)
        tap(b.login)
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.isShowing)
        // The code is still unused at the server, so no login request went out.
        assertEquals(first, StandIn.backend.lastSmsCode(phone))

        // A wrong code: the tip and the failure toast; the session stays the guest's.
        b.codeInput.setText(if (first == "000000") "111111" else "000000")
        tap(b.agreeCheck)
        tap(b.login)
        waitFor("login refused") { toast() == "登录失败" }
        assertEquals(View.VISIBLE, b.codeErrorTip.visibility)
        assertFalse(login.isFinishing)
        assertEquals(true, UserSession.isTourist)

        // While counting down the button sends nothing; after 60 s it is ready again.
        tap(b.sendCodeButton)
        // The last code is unchanged because the countdown blocks a second send.
        assertEquals(first, StandIn.backend.lastSmsCode(phone))
        // Advances the main looper's clock by 61 s, past the 60 s countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals("获取验证码", b.sendCodeButton.text.toString())
        tap(b.sendCodeButton)
        waitFor("second code") { StandIn.backend.lastSmsCode(phone) != first }
    }

    @Test
    fun settingsAutoUnlockGoesToTheServerAndPersonalisedSwitchIsStored() {
        startToMain()
        // Turns auto-unlock on at the server first, so the switch's starting state is known.
        backend("/v1/app/set_auto_unlock", post = "{\"cancel\":0}")
        var setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        waitFor("switch shows the server's state") { setting.binding.firstSwitch.isChecked }
        assertFalse(setting.binding.secondSwitch.isChecked)

        // Clicks directly, without tap's spacing; each toggle must reach the server.
        setting.binding.firstSwitch.performClick()
        waitFor("auto-unlock off at the server") { !autoUnlockAtServer() }
        setting.binding.firstSwitch.performClick()
        waitFor("auto-unlock on at the server") { autoUnlockAtServer() }
        setting.binding.secondSwitch.performClick()
        // The second switch is stored locally in MMKV and is not sent to the server.
        assertTrue(MMKV.defaultMMKV().decodeBool("personalizedRecommend"))

        // A new activity reads the stored switch back.
        setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertTrue(setting.binding.secondSwitch.isChecked)
        waitFor("switch shows the server's state") { setting.binding.firstSwitch.isChecked }

        // A tourist gets a toast instead of the log-off screen.
        tap(setting.binding.containerLayout)
        assertEquals("您当前尚未登录，尚未注册账号", toast())
        assertNull(started())
    }

    @Test
    fun autoUnlockSwitchTurnsBackWhenTheServerRefuses() {
        startToMain()
        val token = UserSession.token
        backend("/v1/app/set_auto_unlock", post = "{\"cancel\":0}")
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        waitFor("switch shows the server's state") { setting.binding.firstSwitch.isChecked }

        // An invalid token makes the server refuse the change.
        UserSession.token = "expired"
        setting.binding.firstSwitch.performClick()
        // The switch flips at once and turns back when the refusal arrives; the server keeps its
        // old value.
        assertFalse(setting.binding.firstSwitch.isChecked)
        waitFor("switch turned back") { setting.binding.firstSwitch.isChecked }
        assertTrue(autoUnlockAtServer(token))
        // The 401 also logged in again; let that finish inside this test.
        waitFor("guest login again") { UserSession.token == token && UserSession.isTourist == true && UserSession.userInfo != null }
    }

    @Test
    fun logOffNeedsTheAgreementThenDestroysTheAccountAndEndsTheSession() {
        val main = startToMain()
        login(mineTab(main))
        val token = UserSession.token!!

        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        tap(setting.binding.containerLayout)
        val logOff = launch<LogOffActivity>(nextStarted("log-off screen"))
        val btn = logOff.findViewById<View>(R.id.log_off_btn)
        // With the agreement not ticked, the tap shows a toast and leaves the session untouched.
        tap(btn)
        assertEquals("请先阅读并同意注销须知", toast())
        assertEquals(token, UserSession.token)

        tap(logOff.findViewById<View>(R.id.img_agree))
        tap(btn)
        // Log off finishes every open screen, clears the session and destroys the account.
        waitFor("activities finished") { logOff.isFinishing && main.isFinishing && setting.isFinishing }
        assertNull(UserSession.token)
        assertNull(UserSession.userInfo)
        // The server now refuses the old token.
        assertTrue(backend("/v1/app/member_info", token).contains("\"code\":401"))
    }

    @Test
    fun logoutDialogOnTheMineTabLeadsToTheLoginScreen() {
        val main = startToMain()
        val mine = mineTab(main)
        login(mine)
        // Drops the intents left by the login flow, so started() sees only what follows.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        // A registered user's avatar no longer leads to the login screen.
        tap(mine.binding.avatarImage)
        assertNull(started())

        tap(mine.binding.logoutLayout)
        var dialog = latestDialog()!!
        assertTrue(texts(dialog.window!!.decorView).contains("确定要退出当前账号吗？"))
        // Cancel closes the dialog and starts nothing.
        tap(dialog.findViewById<View>(R.id.cancel_text))
        assertFalse(dialog.isShowing)
        assertNull(started())

        val userToken = UserSession.token
        tap(mine.binding.logoutLayout)
        dialog = latestDialog()!!
        // Confirm closes the dialog and opens the login screen.
        tap(dialog.findViewById<View>(R.id.confirm_text))
        assertFalse(dialog.isShowing)
        assertEquals(LoginActivity::class.java.name, started())
        // The session is cleared and a guest session takes its place.
        waitFor("guest session") { UserSession.token != userToken && UserSession.isTourist == true }
    }

    @Test
    fun aboutUsOpensItsSixPagesAndSavesTheQrCode() {
        startToMain()
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals(UserSession.userInfo!!.nickname, about.binding.nickname.text.toString())
        val b = about.binding
        // Each of the six entries opens WebViewActivity; the titles are checked in order, and the
        // six URLs must all differ.
        val pages = listOf(b.userProtocol, b.privacyProtocol, b.collectInfoList, b.shareInfoList, b.childProtocol, b.youthProtocol).map {
            tap(it)
            nextStarted("page")
        }
        assertTrue(pages.all { it.component!!.className == WebViewActivity::class.java.name })
        assertEquals(
            listOf("用户协议", "隐私政策", "已收集个人信息清单", "第三方共享个人信息清单", "儿童个人信息保护规则", "青少年文明公约"),
            pages.map { it.getStringExtra("keyWebTitle") })
        assertEquals(6, pages.map { it.getStringExtra("keyWebUrl") }.toSet().size)

        // The page shows its title in the header and loads the URL it was given.
        val web = launch<WebViewActivity>(pages[0])
        assertEquals("用户协议", web.getHeaderTitle())
        assertEquals(pages[0].getStringExtra("keyWebUrl"), shadowOf(web.webView).lastLoadedUrl)

        // Long press: a MediaStore row with the QR image written into it as JPEG.
        val resolver = shadowOf(about.contentResolver)
        val out = ByteArrayOutputStream()
        // Sends writes to the row URI that the first insert returns into out.
        resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), out)
        assertTrue(b.saveQrCode.performLongClick())
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.insertStatements.single().uri)
        // FF D8 is the JPEG start-of-image marker, so the written bytes begin as a JPEG.
        assertArrayEquals(byteArrayOf(0xFF.toByte(), 0xD8.toByte()), out.toByteArray().copyOf(2))
        assertEquals("图片已保存到相册", toast())
    }
}
