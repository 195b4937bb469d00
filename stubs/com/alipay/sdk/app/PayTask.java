/* Stand-in for the Alipay SDK (com.alipay.sdk.app), which no registry here serves: a payment
 * service, so payV2 takes no money and answers "user cancelled" (resultStatus 6001) unless a test
 * has called PayTask.setAnswerPaidForTest(true), after which it answers paid (resultStatus 9000).
 * Only a test may call that hook. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean sAnswerPaid;

    /**
     * The activity is ignored here; the real PayTask uses it to open Alipay's payment screen.
     */
    public PayTask(Activity activity) {
    }

    /** Test hook: make later payV2 calls answer paid (true) or cancelled (false, the default). */
    public static void setAnswerPaidForTest(boolean paid) {
        sAnswerPaid = paid;
    }

    /**
     * orderInfo and showLoading are ignored; the SDK sends the order and shows loading when asked.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", sAnswerPaid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", sAnswerPaid ? "支付成功" : "用户取消");
        return result;
    }
}
