/*
 * Sends a POST to the charge endpoint for the given device and parses the JSON reply into a
 * StartChargeResult carrying the status code and message. The constructor sets the device_number
 * parameter, headers, method and URL on the HttpInvokeItem base; DeserializeResult reads the
 * reply, and getOutput returns the stored result through a cast.
 */
package com.soldevel.lianzhuang.invokeitems.chargecontrol;

import android.text.TextUtils;

import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.config.APIUrlConfig;
import com.soldevel.lianzhuang.entitiy.HttpInvokeResult;
import com.soldevel.cdotapp.utils.L;
import com.soldevel.library.net.HttpInvokeItem;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开始燃点
 */
public class StartChargeInvokeItem extends HttpInvokeItem {
    public StartChargeInvokeItem(String deviceNumber) {
        String url = "/api/v1/station/device/charge";
        HashMap<String, String> temp = new HashMap<String, String>();
        // device_number carries the caller's value unchanged as the only parameter.
        temp.put("device_number", deviceNumber);
        SetRequestParams(temp);
        SetHeaders(SoldeVelApplication.getHeader());
        SetMethod("POST");
        SetUrl(APIUrlConfig.GetBaseUrl() + url);
    }

    @Override
    protected Object DeserializeResult(String result) {
        StartChargeResult re = new StartChargeResult();
        L.e("StartChargeResult----------->>" + result);
        // Parsing happens only for non-empty replies; otherwise the result keeps its defaults.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                if (jsonObj != null) {
                    // A missing code reads as 0, and a missing msg reads as "".
                    re.code = jsonObj.optInt("code");
                    re.dialog = jsonObj.optString("msg");
                    jsonObj.optJSONObject("data");
                }
            } catch (JSONException e) {
                // Invalid JSON is printed and swallowed, so a result object is returned in every
                // case.
                e.printStackTrace();
            }
        }
        return re;
    }

    public class StartChargeResult extends HttpInvokeResult {
        public String order_number = "";
    }

    /**
     * The cast succeeds for a StartChargeResult or null and throws ClassCastException for any
     * other stored type.
     */
    public StartChargeResult getOutput() {
        return (StartChargeResult) this.GetResultObject();
    }
}
