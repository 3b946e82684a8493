/*
 * Sends a POST to the timing endpoint with a device number and a start time, and parses the JSON
 * reply into a TimmingDeviceResult with the status code and message. The constructor puts both
 * values into the request parameters and sets headers, method and URL through HttpInvokeItem;
 * DeserializeResult reads the reply, and getOutput returns the stored result through a cast.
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
 * 定时燃点
 */
public class TimmingDeviceInvokeItem extends HttpInvokeItem {
    public TimmingDeviceInvokeItem(String deviceNumber, String started_at) {
        String url = "/api/v1/station/device/time";
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("device_number", deviceNumber);
        // started_at is forwarded as the caller's string, with no parsing or format check here, so
        // the caller must supply the form the server expects.
        temp.put("started_at", started_at);
        SetRequestParams(temp);
        SetHeaders(SoldeVelApplication.getHeader());
        SetMethod("POST");
        SetUrl(APIUrlConfig.GetBaseUrl() + url);
    }

    @Override
    protected Object DeserializeResult(String result) {
        TimmingDeviceResult re = new TimmingDeviceResult();
        L.e("TimmingDeviceResult----------->>" + result);
        // Null or empty reply text skips parsing, and the result holds only defaults.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                if (jsonObj != null) {
                    // code falls back to 0 and msg to an empty string when the reply leaves them
                    // out.
                    re.code = jsonObj.optInt("code");
                    re.dialog = jsonObj.optString("msg");
                    jsonObj.optJSONObject("data");
                }
            } catch (JSONException e) {
                // Invalid JSON is printed rather than thrown, and the result is still returned.
                e.printStackTrace();
            }
        }
        return re;
    }

    public class TimmingDeviceResult extends HttpInvokeResult {
        public String order_number = "";
    }

    /**
     * The cast succeeds for a TimmingDeviceResult or null and throws ClassCastException for any
     * other stored type.
     */
    public TimmingDeviceResult getOutput() {
        return (TimmingDeviceResult) this.GetResultObject();
    }
}
