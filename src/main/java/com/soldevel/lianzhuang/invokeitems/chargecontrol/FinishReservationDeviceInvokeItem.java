/*
 * Sends a POST to the finish-booking endpoint with the device number and turns the JSON reply into
 * a FinishReservationDeviceResult holding the status code and message. The constructor assembles
 * the device_number parameter, headers, method and URL on the HttpInvokeItem base;
 * DeserializeResult reads the reply text, and getOutput casts the stored result back to
 * FinishReservationDeviceResult for callers.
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
 * 完成预约
 */
public class FinishReservationDeviceInvokeItem extends HttpInvokeItem {
    public FinishReservationDeviceInvokeItem(String deviceNumber) {
        String url = "/api/v1/station/device/finishbooking";
        HashMap<String, String> temp = new HashMap<String, String>();
        // device_number is the only request parameter and is taken as given.
        temp.put("device_number", deviceNumber);
        SetRequestParams(temp);
        SetHeaders(SoldeVelApplication.getHeader());
        SetMethod("POST");
        SetUrl(APIUrlConfig.GetBaseUrl() + url);
    }

    @Override
    protected Object DeserializeResult(String result) {
        FinishReservationDeviceResult re = new FinishReservationDeviceResult();
        L.e("FinishReservationDeviceResult----------->>" + result);
        // When the reply is null or empty nothing is parsed, and the result keeps its default code
        // and message.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                if (jsonObj != null) {
                    // A reply without code gives 0, and one without msg gives an empty string.
                    re.code = jsonObj.optInt("code");
                    re.dialog = jsonObj.optString("msg");
                    jsonObj.optJSONObject("data");
                }
            } catch (JSONException e) {
                // The exception from invalid JSON is printed, not rethrown, so the method always
                // returns the result object.
                e.printStackTrace();
            }
        }
        return re;
    }

    public class FinishReservationDeviceResult extends HttpInvokeResult {
        public String order_number = "";
    }

    /**
     * The cast succeeds when the stored object is a FinishReservationDeviceResult or null; any
     * other type throws ClassCastException.
     */
    public FinishReservationDeviceResult getOutput() {
        return (FinishReservationDeviceResult) this.GetResultObject();
    }
}
