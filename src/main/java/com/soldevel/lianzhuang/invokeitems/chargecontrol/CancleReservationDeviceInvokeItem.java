/*
 * Sends a POST to the cancel-booking endpoint with the given device number as device_number, and
 * reads only the code and msg fields of the reply. The constructor fixes params, headers, method
 * and URL through HttpInvokeItem setters; DeserializeResult builds a CancleReservationResult from
 * the reply text, and getOutput returns the stored result cast to that type.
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
 * 取消预约燃点
 */
public class CancleReservationDeviceInvokeItem extends HttpInvokeItem {
    public CancleReservationDeviceInvokeItem(String deviceNumber) {
        String url = "/api/v1/station/device/cancelbooking";
        HashMap<String, String> temp = new HashMap<String, String>();
        // deviceNumber goes into the map as given, with no check for null or empty.
        temp.put("device_number", deviceNumber);
        SetRequestParams(temp);
        SetHeaders(SoldeVelApplication.getHeader());
        SetMethod("POST");
        SetUrl(APIUrlConfig.GetBaseUrl() + url);
    }

    @Override
    protected Object DeserializeResult(String result) {
        CancleReservationResult re = new CancleReservationResult();
        L.e("CancleReservationResult----------->>" + result);
        // Null or empty reply text skips parsing, and the returned result keeps its defaults.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                if (jsonObj != null) {
                    // A missing or non-numeric code reads as 0, and a missing msg reads as an
                    // empty string.
                    re.code = jsonObj.optInt("code");
                    re.dialog = jsonObj.optString("msg");
                    jsonObj.optJSONObject("data");
                }
            } catch (JSONException e) {
                // Invalid JSON is printed here rather than thrown, so the caller still gets a
                // result object with default fields.
                e.printStackTrace();
            }
        }
        return re;
    }

    public class CancleReservationResult extends HttpInvokeResult {
        public String order_number = "";
    }

    /**
     * Casts the stored result; a null passes through, and a different type would throw
     * ClassCastException.
     */
    public CancleReservationResult getOutput() {
        return (CancleReservationResult) this.GetResultObject();
    }
}
