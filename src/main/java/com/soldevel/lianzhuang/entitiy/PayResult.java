/*
 * Splits the pay text on ";" into key/value pairs and hands the map to the main program's
 * PayResult. A part counts only in the form key={value}; a part with an empty key or another shape
 * is dropped.
 */
package com.soldevel.lianzhuang.entitiy;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 支付宝支付结果, read from PayTask.pay's text form: resultStatus={9000};memo={...};result={...}.
 */
public class PayResult extends com.soldevel.cdotapp.alipay.PayResult {

    public PayResult(String rawResult) {
        super(parse(rawResult));
    }

    private static HashMap<String, String> parse(String rawResult) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(rawResult)) {
            for (String part : rawResult.split(";")) {
                int start = part.indexOf("={");
                if (start > 0 && part.endsWith("}")) {
                    // For resultStatus={9000}, start is 12, so the key is resultStatus and the
                    // value is 9000.
                    map.put(part.substring(0, start), part.substring(start + 2, part.length() - 1));
                }
            }
        }
        return map;
    }
}
