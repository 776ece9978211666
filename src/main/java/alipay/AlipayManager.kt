/*
 * Wraps the Alipay SDK's PayTask behind a lazily created singleton and a Runnable that carries one
 * payment through to a callback.
 */
package alipay

import android.app.Activity
import android.os.Message
import com.alipay.sdk.app.PayTask

/**
 * Entry to the Alipay SDK: pays an order string signed by the server and answers the SDK's
 * result map (keys resultStatus, result, memo).
 */
class AlipayManager private constructor() {

    fun payV2(activity: Activity, orderInfo: String): Map<String, String> =
        PayTask(activity).payV2(orderInfo, true)

    /**
     * Runs the payment off the main thread (PayTask blocks) and hands the result on as a Message
     * with what 0 and the result map as obj.
     */
    class PayRunnable(
        private val activity: Activity,
        private val orderInfo: String,
        private val callback: (Message) -> Unit
    ) : Runnable {
        // The callback runs on whichever thread runs this Runnable; nothing here moves it to the
        // main thread.
        override fun run() {
            val result = instance.payV2(activity, orderInfo)
            val msg = Message()
            msg.what = 0
            msg.obj = result
            callback(msg)
        }
    }

    companion object {
        /**
         * by lazy defaults to synchronised creation, so every thread gets the same instance.
         */
        val instance by lazy { AlipayManager() }
    }
}
