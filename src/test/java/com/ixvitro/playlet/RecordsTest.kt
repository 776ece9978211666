/*
 * Checks the records screen's two tabs, orders (tag "1") and chapter purchases (tag "2"), against
 * data set up on StandIn.backend. Set-up goes straight to the backend over HTTP with the guest's
 * token, so the app sees only what it fetches. Tests load a full page and then one more row, show
 * the empty view and replace it by a refresh, and keep the chosen tab across recreation. Row and
 * empty checks read the list adapter's count and the visibility of the empty view.
 */
package com.ixvitro.playlet

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.recommend.MineFragment
import app.session.UserSession
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixvitro.playlet.ui.activity.RechargeRecordActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class RecordsTest {

    /** A call to the stand-in as the signed-in guest, for setting up what the records show. */
    private fun call(method: String, path: String, body: String? = null): JsonObject {
        val c = URL(StandIn.backend.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Bearer ${UserSession.token}")
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        val answer = JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
        // A non-zero code throws with the path and whole answer, so set-up failures show where
        // they happened.
        check(answer["code"].asInt == 0) { "$path: $answer" }
        return answer
    }

    private fun order(product: String): String =
        call("POST", "/v1/app/orders", """{"product_id":"$product","payment_gateway":"6"}""")["data"].asJsonObject["id"].asString

    /** One coin package paid, then chapters 9.. of video 101 bought with coins. */
    private fun buyChapters(count: Int) {
        // One paid w2 order gives the coins the chapter purchases below spend.
        StandIn.backend.markOrderPaid(order("w2"))
        // Ids are 101000 plus the chapter number: count 21 buys chapters 9 to 29, ids 101009 to
        // 101029, the last showing as the row for chapter 29.
        for (idx in 9 until 9 + count) call("GET", "/v1/app/video_chapter_detail?chapter_id=${101000 + idx}&pay_unlock=1")
    }

    private fun openRecords(): RechargeRecordActivity {
        val main = startToMain()
        main.findViewById<View>(R.id.mine)!!.performClick()
        waitFor("mine tab") { (main.supportFragmentManager.findFragmentByTag("2") as MineFragment?)?.isResumed == true }
        (main.supportFragmentManager.findFragmentByTag("2") as MineFragment).binding.balanceLayout.performClick()
        return launch(nextStarted("records"))
    }

    private fun tab(records: RechargeRecordActivity, tag: String): View {
        var fragment: Fragment? = null
        waitFor("tab $tag") { records.supportFragmentManager.findFragmentByTag(tag)?.also { fragment = it }?.view != null }
        // The wait ends once the fragment's view exists, so requireView cannot throw here.
        return fragment!!.requireView()
    }

    private fun rows(tab: View) = tab.findViewById<RecyclerView>(R.id.recycler_list)!!.adapter!!.itemCount

    /**
     * Empty means the record_content view is visible, however many rows the adapter holds.
     */
    private fun emptyShown(tab: View) = tab.findViewById<View>(R.id.record_content)!!.visibility == View.VISIBLE

    @Test
    fun ordersAndConsumptionListInPages() {
        startToMain()
        // 20 unpaid v1 orders plus the paid w2 from buyChapters give 21 orders, one more than the
        // first page of 20.
        repeat(20) { order("v1") }
        buyChapters(21)
        val records = openRecords()

        val charge = tab(records, "1")
        waitFor("first page of orders") { rows(charge) == 20 }
        assertFalse(emptyShown(charge))
        waitFor("rows drawn") { texts(charge).contains("已支付") }
        // Both paid and unpaid rows and both product kinds appear on the first page.
        assertTrue(texts(charge).containsAll(listOf("云币充值", "待支付", "31天VIP")))
        charge.findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.autoLoadMore()
        waitFor("second page of orders") { rows(charge) == 21 }

        // first_row selects the purchases tab, second_row the orders tab.
        records.findViewById<View>(R.id.first_row)!!.performClick()
        val consume = tab(records, "2")
        waitFor("first page of purchases") { rows(consume) == 20 }
        consume.findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.autoLoadMore()
        waitFor("second page of purchases") { rows(consume) == 21 }
        waitFor("purchase rows drawn") { texts(consume).contains("战神归来") }
        assertTrue(texts(consume).contains("第29集"))
    }

    @Test
    fun emptyStatesGiveWayToALaterRefresh() {
        val records = openRecords()
        val charge = tab(records, "1")
        waitFor("empty orders") { emptyShown(charge) }
        assertTrue(texts(charge).contains("暂无记录"))
        records.findViewById<View>(R.id.first_row)!!.performClick()
        val consume = tab(records, "2")
        waitFor("empty purchases") { emptyShown(consume) }

        // One purchase also adds one paid order, so each tab should list exactly one row after a
        // refresh.
        buyChapters(1)
        consume.findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.autoRefresh()
        waitFor("purchase listed") { rows(consume) == 1 && !emptyShown(consume) }
        records.findViewById<View>(R.id.second_row)!!.performClick()
        charge.findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.autoRefresh()
        waitFor("order listed") { rows(charge) == 1 && !emptyShown(charge) }
        assertTrue(charge.findViewById<View>(R.id.recycler_list)!!.isShown)
    }

    @Test
    fun recreatedRecordsScreenShowsOnlyTheChosenTab() {
        startToMain()
        // Built directly, without going through the mine tab.
        val controller = Robolectric.buildActivity(RechargeRecordActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.first_row)!!.performClick()
        tab(controller.get(), "2")
        controller.recreate()
        tab(controller.get(), "2")
        val fragments = controller.get().supportFragmentManager
        // After recreation only the purchases tab chosen before is visible.
        assertEquals(listOf("2"), listOf("1", "2").filter { fragments.findFragmentByTag(it)?.isHidden == false })
    }
}
