/*
 * Sends a POST to the booking endpoint for one device and parses the JSON reply into a
 * ReservationDeviceResult with the status code and message. The constructor fills the
 * device_number parameter, headers, method and URL through HttpInvokeItem setters;
 * DeserializeResult turns the reply text into the result, and getOutput hands back the stored
 * object cast to ReservationDeviceResult.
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
 * 预定燃点
 */
public class ReservationDeviceInvokeItem extends HttpInvokeItem {
    public ReservationDeviceInvokeItem(String deviceNumber) {
        String url = "/api/v1/station/device/book";
        HashMap<String, String> temp = new HashMap<String, String>();
        // The device number is the only parameter and is stored unchecked.
        temp.put("device_number", deviceNumber);
        SetRequestParams(temp);
        SetHeaders(SoldeVelApplication.getHeader());
        SetMethod("POST");
        SetUrl(APIUrlConfig.GetBaseUrl() + url);
    }

    @Override
    protected Object DeserializeResult(String result) {
        ReservationDeviceResult re = new ReservationDeviceResult();
        L.e("ReservationDeviceResult----------->>" + result);
        // Null or empty reply text skips parsing, leaving default fields in the result.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                if (jsonObj != null) {
                    // Absent values fall back to 0 for code and an empty string for msg.
                    re.code = jsonObj.optInt("code");
                    re.dialog = jsonObj.optString("msg");
                    jsonObj.optJSONObject("data");
                }
            } catch (JSONException e) {
                // Malformed JSON is printed here instead of being thrown, and the default result
                // is still returned.
                e.printStackTrace();
            }
        }
        return re;
    }

    public class ReservationDeviceResult extends HttpInvokeResult {
        public String order_number = "";
    }

    /**
     * Casts the stored result; null is returned as null, and any other type throws
     * ClassCastException.
     */
    public ReservationDeviceResult getOutput() {
        return (ReservationDeviceResult) this.GetResultObject();
    }
}
