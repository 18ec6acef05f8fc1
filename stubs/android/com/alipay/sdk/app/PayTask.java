package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's PayTask (billing SDK; not served, and no payment can be made here).
 * Only the members the app calls. Every payment answers unpaid: resultStatus "6001" (cancelled).
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Blocking, as the SDK's: callers run it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // orderInfo and showPayLoading are ignored and the result returns at once, whereas
        // Alipay's payV2 opens its payment screen and waits for the user.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    }
}
