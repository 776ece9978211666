/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (com.alipay.sdk:alipaysdk-android).
 * The real SDK pays through the Alipay app or Alipay's web cashier and talks to Alipay's gateway
 * and log servers, none of which can be reached here. This stand-in keeps the SDK's call shape
 * (new PayTask(activity).payV2(orderInfo, showLoading) on a worker thread, a result map with
 * resultStatus / result / memo) and answers as the SDK does when no payment service can be
 * reached: resultStatus "6002" (network error). It never answers "9000" (paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Both arguments are ignored and activity is never read, whereas the real SDK starts payment
     * from orderInfo.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6002");
        result.put("result", "");
        result.put("memo", "网络连接出错");
        return result;
    }
}
