/*
 * Covers buying VIP and coins from the mine tab through RechargeActivity, with StandIn.backend
 * holding the orders. Each test starts from the splash and a guest login, opens the recharge
 * screen from the mine tab and drives its product fragments. Alipay's and WeChat's answers never
 * pay anything; orders are checked by calling the backend's order list over HTTP with the session
 * token. A paid order is produced only by marking it paid on the backend and feeding Alipay's
 * success code to RechargeMessageHandler, after which toasts and refetched balances are checked.
 */
package com.ixvitro.playlet

import android.os.Looper
import android.os.Message
import android.view.View
import app.recommend.MineFragment
import app.recommend.ProductListFragment
import app.recommend.VipProductFragment
import app.session.UserSession
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.ixvitro.playlet.ui.activity.MainActivity
import com.ixvitro.playlet.ui.activity.RechargeActivity
import com.ixvitro.playlet.ui.activity.RechargeMessageHandler
import com.ixvitro.playlet.ui.activity.SplashActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.net.HttpURLConnection
import java.net.URL

/**
 * Each test runs in a fresh Robolectric app, so every test signs in its own new guest.
 */
@RunWith(RobolectricTestRunner::class)
class RechargeTest {

    /** Splash → guest login → MainActivity, keeping its controller so the test can bring it back to the front. */
    private fun mainController(): ActivityController<MainActivity> {
        // Evaluated only for its effect, so that StandIn.backend exists before the splash makes
        // its calls.
        StandIn.backend
        MMKV.defaultMMKV().encode("agreePolicy", true)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The captured start is replayed into a built controller, which the VIP test later pauses
        // and resumes.
        return Robolectric.buildActivity(MainActivity::class.java, nextStarted("MainActivity")).setup()
    }

    private fun mineTab(main: MainActivity): MineFragment {
        main.findViewById<View>(R.id.mine)!!.performClick()
        var mine: MineFragment? = null
        // The mine tab's fragment has tag "2"; it is kept only once it is resumed, so its binding
        // is ready to click.
        waitFor("mine tab") { (main.supportFragmentManager.findFragmentByTag("2") as MineFragment?)?.also { mine = it }?.isResumed == true }
        return mine!!
    }

    private fun openRecharge(mine: MineFragment): RechargeActivity {
        mine.binding.rechargeButton.performClick()
        return launch(nextStarted("recharge"))
    }

    /** The caller's orders as the stand-in holds them (newest first). */
    private fun orders(): JsonArray {
        // One page of 100 holds every order these tests make, so no paging is needed.
        val c = URL(StandIn.backend.baseUrl() + "/v1/app/orders?per_page=100").openConnection() as HttpURLConnection
        // The order list is per user, so the request uses the guest's token.
        c.setRequestProperty("Authorization", "Bearer ${UserSession.token}")
        val body = JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
        return body["data"].asJsonObject["items"].asJsonArray
    }

    private fun waitForToast(text: String) = waitFor("toast $text") { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun vipByAlipayStaysUnpaidUntilThePaidAnswerReachesListenersAndBalances() {
        val mainCtl = mainController()
        val mine = mineTab(mainCtl.get())
        assertEquals(mine.getString(R.string.no_vip), mine.binding.vipText.text.toString())
        val recharge = openRecharge(mine)
        val vip = recharge.supportFragmentManager.findFragmentByTag("1") as VipProductFragment
        // The wait ends when the grid holds the three VIP products; the first of them starts
        // selected.
        waitFor("vip products") { vip.binding.episodeGrid.adapter.count == 3 }
        assertEquals(listOf("v1", "v2", "v3"), vip.products.map { it.id })
        assertEquals("v1", vip.selectedProduct!!.id)

        // The user picks the second package and Alipay; unticking the agreement blocks the purchase.
        vip.binding.episodeGrid.performItemClick(null, 1, 1)
        vip.binding.footerLayout.performClick()
        // The agreement starts ticked, so this click unticks it and the later click on the same
        // view ticks it again.
        vip.binding.contentLayout.performClick()
        vip.binding.actionButton.performClick()
        assertEquals("请勾选相关协议", ShadowToast.getTextOfLatestToast())
        // A blocked purchase must not create an order.
        assertEquals(0, orders().size())

        // With the agreement ticked an order is made, Alipay answers unpaid and the order stays unpaid.
        vip.binding.contentLayout.performClick()
        vip.binding.actionButton.performClick()
        waitForToast("支付宝支付失败")
        // single() fails if more than one order was made.
        val order = orders().single().asJsonObject
        assertEquals("v2", order["product"].asJsonObject["id"].asString)
        // Status 0 is unpaid; the same order reads 1 after being paid.
        assertEquals(0, order["status"].asInt)

        // The test's own paid answer: the backend marks it paid, Alipay's "9000" reaches the listeners.
        StandIn.backend.markOrderPaid(order["border_id"].asString)
        // what = 0 with resultStatus "9000" is the message the handler takes as Alipay's success.
        RechargeMessageHandler(recharge).invoke(Message().apply { what = 0; obj = mapOf("resultStatus" to "9000") })
        waitForToast("支付成功")
        assertEquals(1, orders().single().asJsonObject["status"].asInt)

        // Back on the mine tab the balances are fetched again and show the VIP.
        recharge.finish()
        // Pause and resume bring the mine tab back to the front, which fetches the balances again.
        mainCtl.pause().resume()
        waitFor("vip shown") { mine.binding.vipText.text.toString() != mine.getString(R.string.no_vip) }
        // The VIP text shows the expiry time from the refreshed session.
        assertEquals(UserSession.userInfo!!.app_vip_expiry_time, mine.binding.vipText.text.toString())
    }

    @Test
    fun coinsByWeChatMakeAnUnpaidOrderWithoutAlipay() {
        val recharge = openRecharge(mineTab(mainController().get()))
        // The bottom row switches to the coin tab, tagged "2".
        recharge.findViewById<View>(R.id.bottom_layout)!!.performClick()
        var wallet: ProductListFragment? = null
        waitFor("coin products") {
            (recharge.supportFragmentManager.findFragmentByTag("2") as ProductListFragment?)?.also { wallet = it }
                ?.takeIf { it.isAdded }?.binding?.gridView?.adapter?.count == 3
        }
        // The coin tab starts on its second product, w2, not the first.
        assertEquals("w2", wallet!!.selectedProduct!!.id)
        // Earlier toasts are cleared, so the null check below sees only toasts after the purchase.
        ShadowToast.reset()

        // WeChat is the default pay way; no WeChat app is installed, so nothing pays the order.
        wallet!!.binding.actionButton.performClick()
        // The WeChat SDK is asked to pay and refuses: no signed WeChat app on this device.
        waitFor("WeChat asked") { ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").any { it.msg.startsWith("sendReq failed") } }
        val order = orders().single().asJsonObject
        assertEquals("w2", order["product"].asJsonObject["id"].asString)
        assertEquals(0, order["status"].asInt)
        // Two seconds of main-looper time pass with no pay result, and no toast may appear in
        // them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun recreatedRechargeScreenFillsTheRestoredTabs() {
        mineTab(mainController().get()).binding.rechargeButton.performClick()
        // Built from the captured start, so the test can recreate the screen.
        val controller = Robolectric.buildActivity(RechargeActivity::class.java, nextStarted("recharge")).setup()
        controller.get().findViewById<View>(R.id.bottom_layout)!!.performClick()
        // Recreation restores the fragments by tag, so the same tags must find filled tabs.
        controller.recreate()
        val fragments = controller.get().supportFragmentManager
        val wallet = fragments.findFragmentByTag("2") as ProductListFragment
        waitFor("coin products after recreation") { wallet.takeIf { it.isAdded }?.binding?.gridView?.adapter?.count == 3 }
        // Only the coin tab chosen before recreation is visible; the VIP tab stays hidden.
        assertEquals(listOf("2"), listOf("1", "2").filter { fragments.findFragmentByTag(it)?.isHidden == false })
        // The hidden VIP tab still loads its three products.
        waitFor("vip products after recreation") { (fragments.findFragmentByTag("1") as VipProductFragment).products.size == 3 }
    }
}
