/*
 * Wraps the map returned by the payment call. The constructor copies the three known keys into
 * fields, and callers compare getResultStatus with the listed codes.
 */
package com.solbefen.customer.model.entity;

import java.util.Map;

/**
 * The answer of the Alipay SDK's payV2: resultStatus (9000 paid, 8000 processing, 4000 failed,
 * 6001 cancelled, 6002 network error), result and memo.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null, so getResultStatus then matches no status code.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
