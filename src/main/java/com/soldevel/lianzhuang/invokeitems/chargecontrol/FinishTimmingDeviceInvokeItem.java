/*
 * Sends a POST to the finish-timing endpoint for one device and parses the JSON reply into a
 * FinishTimmingDeviceResult with the status code and message. The constructor sets the
 * device_number parameter, headers, method and URL through HttpInvokeItem; DeserializeResult
 * builds the result from the reply text, and getOutput returns that stored result through a cast.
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
 * 完成定时燃点
 */
public class FinishTimmingDeviceInvokeItem extends HttpInvokeItem {
    public FinishTimmingDeviceInvokeItem(String deviceNumber) {
        String url = "/api/v1/station/device/finishtiming";
        HashMap<String, String> temp = new HashMap<String, String>();
        // The device number is forwarded as the sole parameter without checks.
        temp.put("device_number", deviceNumber);
        SetRequestParams(temp);
        SetHeaders(SoldeVelApplication.getHeader());
        SetMethod("POST");
        SetUrl(APIUrlConfig.GetBaseUrl() + url);
    }

    @Override
    protected Object DeserializeResult(String result) {
        FinishTimmingDeviceResult re = new FinishTimmingDeviceResult();
        L.e("FinishTimmingDeviceResult----------->>" + result);
        // Parsing is skipped for a null or empty reply, so the returned result holds defaults.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                if (jsonObj != null) {
                    // code becomes 0 when absent or non-numeric, and msg becomes "" when absent.
                    re.code = jsonObj.optInt("code");
                    re.dialog = jsonObj.optString("msg");
                    jsonObj.optJSONObject("data");
                }
            } catch (JSONException e) {
                // Invalid JSON is printed and ignored; the caller still receives a result object
                // rather than an exception.
                e.printStackTrace();
            }
        }
        return re;
    }

    public class FinishTimmingDeviceResult extends HttpInvokeResult {
        public String order_number = "";
    }

    /**
     * Casts the stored result; null passes, and a stored object of another type throws
     * ClassCastException.
     */
    public FinishTimmingDeviceResult getOutput() {
        return (FinishTimmingDeviceResult) this.GetResultObject();
    }
}
