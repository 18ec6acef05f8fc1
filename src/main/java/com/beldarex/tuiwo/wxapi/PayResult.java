/*
 * Reads an Alipay pay result map into two strings. Both start as "" and stay "" for a null map, a
 * missing key or a null value, so callers can compare them without null checks.
 */
package com.beldarex.tuiwo.wxapi;

import java.util.Map;

/**
 * The Alipay payV2 result map: resultStatus ("9000" = paid) and result.
 */
public class PayResult {
    private String resultStatus = "";
    private String result = "";

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Keys other than resultStatus and result are ignored.
        for (Map.Entry<String, String> e : rawResult.entrySet()) {
            String value = e.getValue() == null ? "" : e.getValue();
            if ("resultStatus".equals(e.getKey())) {
                resultStatus = value;
            } else if ("result".equals(e.getKey())) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
