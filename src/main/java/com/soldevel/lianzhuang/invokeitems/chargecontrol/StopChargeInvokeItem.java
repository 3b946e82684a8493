/*
 * Sends a POST to the stop-charging endpoint for one device and turns the JSON reply into a
 * StopChargeResult with the status code and message. The constructor prepares the device_number
 * parameter, headers, method and URL through HttpInvokeItem; DeserializeResult builds the result
 * from the reply, and getOutput returns it cast to StopChargeResult.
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
 * 停止燃点
 */
public class StopChargeInvokeItem extends HttpInvokeItem {
    public StopChargeInvokeItem(String deviceNumber) {
        String url = "/api/v1/station/device/stopcharging";
        HashMap<String, String> temp = new HashMap<String, String>();
        // The single request parameter is the device number, passed through as given.
        temp.put("device_number", deviceNumber);
        SetRequestParams(temp);
        SetHeaders(SoldeVelApplication.getHeader());
        SetMethod("POST");
        SetUrl(APIUrlConfig.GetBaseUrl() + url);
    }

    @Override
    protected Object DeserializeResult(String result) {
        StopChargeResult re = new StopChargeResult();
        L.e("StopChargeResult----------->>" + result);
        // A null or empty reply is not parsed, so the result is returned with defaults.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                if (jsonObj != null) {
                    // optInt and optString supply 0 and "" when code or msg is absent, so no
                    // exception is thrown here.
                    re.code = jsonObj.optInt("code");
                    re.dialog = jsonObj.optString("msg");
                    jsonObj.optJSONObject("data");
                }
            } catch (JSONException e) {
                // On malformed JSON the trace is printed and the default result is returned.
                e.printStackTrace();
            }
        }
        return re;
    }

    public class StopChargeResult extends HttpInvokeResult {
        public String order_number = "";
    }

    /**
     * Returns the stored object cast to StopChargeResult; null passes through, and another type
     * throws ClassCastException.
     */
    public StopChargeResult getOutput() {
        return (StopChargeResult) this.GetResultObject();
    }
}
