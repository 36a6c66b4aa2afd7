// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk): the served SDK pays through the Alipay app or Alipay's
// own cashier and log servers, none of which can be had here, so it opens no cashier and every payment answers
// unpaid (Alipay's 4000), as a payment that did not go through.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Pays the signed order string: nothing can pay it here, so the order stays unpaid. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        HashMap<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "支付未完成");
        result.put("result", "");
        return result;
    }
}
