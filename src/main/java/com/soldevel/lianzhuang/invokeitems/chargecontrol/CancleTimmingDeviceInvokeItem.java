/*
 * Sends a POST to the cancel-timing endpoint for one device and turns the JSON reply into a
 * CancleTimmingDeviceResult carrying the status code and message. The constructor builds a
 * one-entry param map, device_number, and sets headers, method and URL on the HttpInvokeItem base;
 * DeserializeResult parses the reply text, and getOutput reads the stored result back with a cast.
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
 * 取消定时燃点
 */
public class CancleTimmingDeviceInvokeItem extends HttpInvokeItem {
    public CancleTimmingDeviceInvokeItem(String deviceNumber) {
        String url = "/api/v1/station/device/canceltiming";
        HashMap<String, String> temp = new HashMap<String, String>();
        // The device number is the only request parameter and is stored without validation.
        temp.put("device_number", deviceNumber);
        SetRequestParams(temp);
        SetHeaders(SoldeVelApplication.getHeader());
        SetMethod("POST");
        SetUrl(APIUrlConfig.GetBaseUrl() + url);
    }

    @Override
    protected Object DeserializeResult(String result) {
        CancleTimmingDeviceResult re = new CancleTimmingDeviceResult();
        L.e("CancleTimmingDeviceResult----------->>" + result);
        // An empty or null reply is not parsed, so the result comes back with defaults only.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                if (jsonObj != null) {
                    // optInt gives 0 for an absent code and optString gives "" for an absent msg,
                    // so parsing continues without throwing.
                    re.code = jsonObj.optInt("code");
                    re.dialog = jsonObj.optString("msg");
                    jsonObj.optJSONObject("data");
                }
            } catch (JSONException e) {
                // A parse failure is printed and swallowed, and the method still returns the
                // result object.
                e.printStackTrace();
            }
        }
        return re;
    }

    public class CancleTimmingDeviceResult extends HttpInvokeResult {
        public String order_number = "";
    }

    /**
     * The cast succeeds for a CancleTimmingDeviceResult or null and throws ClassCastException for
     * any other stored type.
     */
    public CancleTimmingDeviceResult getOutput() {
        return (CancleTimmingDeviceResult) this.GetResultObject();
    }
}
