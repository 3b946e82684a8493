package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay payment SDK (billing, not rebuilt here). Nothing is ever paid: every
 * payment ends as cancelled by the user, resultStatus 6001, in the SDK's result forms.
 */
public class PayTask {
    private static final String CANCELLED = "6001";
    private static final String CANCELLED_MEMO = "用户取消";

    public PayTask(Activity activity) {
    }

    /** The result as text: resultStatus={6001};memo={...};result={}. */
    public String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={" + CANCELLED + "};memo={" + CANCELLED_MEMO + "};result={}";
    }

    /** The result as a map of resultStatus, memo and result. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", CANCELLED);
        result.put("memo", CANCELLED_MEMO);
        result.put("result", "");
        return result;
    }
}
