package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's PayTask (billing SDK; not served, and no payment can be made here).
 * Only the members the app calls. Every payment answers unpaid: resultStatus "6001" (cancelled).
 * Only a test may set another answer, through setTestResultStatus.
 */
public class PayTask {
    private static volatile String testResultStatus;

    public PayTask(Activity activity) {
    }

    /** Blocking, as the SDK's: callers run it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = testResultStatus != null ? testResultStatus : "6001";
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "6001".equals(status) ? "支付未完成" : "");
        return result;
    }

    /** For tests only: the resultStatus later payments answer (null: unpaid again). */
    public static void setTestResultStatus(String resultStatus) {
        testResultStatus = resultStatus;
    }
}
