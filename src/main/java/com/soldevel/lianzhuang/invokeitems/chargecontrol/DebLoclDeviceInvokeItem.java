/*
 * Sends a POST to the occupy endpoint for the given device and turns the JSON reply into a
 * DebLoclDeviceResult with the status code and message. The constructor prepares the device_number
 * parameter, headers, method and URL through the HttpInvokeItem setters; DeserializeResult parses
 * the reply, and getOutput returns the stored object cast to DebLoclDeviceResult.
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
 * 独占燃点
 */
public class DebLoclDeviceInvokeItem extends HttpInvokeItem {
    public DebLoclDeviceInvokeItem(String deviceNumber) {
        String url = "/api/v1/station/device/occupy";
        HashMap<String, String> temp = new HashMap<String, String>();
        // The single device_number parameter is passed through unchanged, null included.
        temp.put("device_number", deviceNumber);
        SetRequestParams(temp);
        SetHeaders(SoldeVelApplication.getHeader());
        SetMethod("POST");
        SetUrl(APIUrlConfig.GetBaseUrl() + url);
    }

    @Override
    protected Object DeserializeResult(String result) {
        DebLoclDeviceResult re = new DebLoclDeviceResult();
        L.e("DebLoclDeviceResult----------->>" + result);
        // Null or empty replies bypass parsing, leaving the result at its defaults.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                if (jsonObj != null) {
                    // Absent fields fall back to 0 for code and "" for msg instead of raising an
                    // exception.
                    re.code = jsonObj.optInt("code");
                    re.dialog = jsonObj.optString("msg");
                    jsonObj.optJSONObject("data");
                }
            } catch (JSONException e) {
                // Malformed JSON ends up here; the exception is printed and the default result is
                // returned.
                e.printStackTrace();
            }
        }
        return re;
    }

    public class DebLoclDeviceResult extends HttpInvokeResult {
        public String order_number = "";
    }

    /**
     * Returns null when nothing is stored; a stored object of another type throws
     * ClassCastException.
     */
    public DebLoclDeviceResult getOutput() {
        return (DebLoclDeviceResult) this.GetResultObject();
    }
}
