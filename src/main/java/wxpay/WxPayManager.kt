/*
 * A lazily created singleton. The first read of instance creates the WeChat api for the App
 * instance and APP_ID, and the receiver registers that id again each time it receives a broadcast.
 */
package wxpay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ixvitro.playlet.App
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Holds the app's WeChat OpenSDK api (MainActivity registers the app id, RechargeActivity sends
 * PayReq through it) and the receiver that registers the app again when WeChat asks for it.
 */
class WxPayManager private constructor() {

    val api: IWXAPI = WXAPIFactory.createWXAPI(App.instance, APP_ID, true)

    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            api.registerApp(APP_ID)
        }
    }

    companion object {
        const val APP_ID = "YOUR_WX_APP_ID"

        /**
         * lazy creates the value under a lock by default, so there is one instance per process.
         */
        val instance by lazy { WxPayManager() }
    }
}
