/*
 * Asks the server for the activity currently running on a device and parses the reply into a
 * GetTactiveResult holding the status code, message, an optional ChargeRecord and an optional
 * Device. As a side effect of parsing, it updates the user's device number in the shared
 * SoldeVelApplication.myConfig, so other code reading that config sees the owner reported by the
 * latest reply. The constructor sets params, headers, method and URL on HttpInvokeItem, and
 * getOutput returns the stored result cast to GetTactiveResult.
 */
package com.soldevel.lianzhuang.invokeitems.chargecontrol;

import android.text.TextUtils;

import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.config.APIUrlConfig;
import com.soldevel.lianzhuang.deseralize.DeseralizeChargeRecord;
import com.soldevel.lianzhuang.deseralize.DeseralizeDevice;
import com.soldevel.lianzhuang.entitiy.ChargeRecord;
import com.soldevel.lianzhuang.entitiy.Device;
import com.soldevel.lianzhuang.entitiy.HttpInvokeResult;
import com.soldevel.cdotapp.utils.L;
import com.soldevel.library.net.HttpInvokeItem;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取正在进行的操作
 */
public class GetTactiveInvokeItem extends HttpInvokeItem {
    public GetTactiveInvokeItem(String deviceNumber) {
        String url = "/api/v1/station/device/getactive";
        HashMap<String, String> temp = new HashMap<String, String>();
        // device_number is the only request parameter and is sent as given.
        temp.put("device_number", deviceNumber);
        SetRequestParams(temp);
        SetHeaders(SoldeVelApplication.getHeader());
        SetMethod("POST");
        SetUrl(APIUrlConfig.GetBaseUrl() + url);
    }

    @Override
    protected Object DeserializeResult(String result) {
        GetTactiveResult re = new GetTactiveResult();
        L.e("GetTactiveResult----------->>" + result);
        // A null or empty reply leaves device and chargeRecord null and does not touch myConfig.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                if (jsonObj != null) {
                    re.code = jsonObj.optInt("code");
                    re.dialog = jsonObj.optString("msg");
                    // A missing data object leaves both device and chargeRecord null.
                    JSONObject data = jsonObj.optJSONObject("data");
                    if (data != null) {
                        JSONObject order = data.optJSONObject("order");
                        if (order != null) {
                            // chargeRecord is set only when data holds an order object; otherwise
                            // it stays null.
                            re.chargeRecord = DeseralizeChargeRecord.deseralizeChargeRecord(order);
                        }

                        // When data has no device object, myConfig is left exactly as it was
                        // rather than cleared.
                        JSONObject device = data.optJSONObject("device");
                        if (device != null) {
                            re.device = DeseralizeDevice.deseralizeDevice(device);
                            // This guard covers the deserializer returning null, in which case the
                            // config is left unchanged.
                            if (re.device != null) {
                                // 记录当前用户占用的设备编号
                                if ("self".equals(re.device.tryOccupyBy)) {
                                    // The null check on the shared config lets parsing go on when
                                    // no config object exists; the device is still returned.
                                    if (SoldeVelApplication.myConfig != null) {
                                        SoldeVelApplication.myConfig.setUserDeviceNumber(re.device.deviceNumber);
                                    }
                                } else {
                                    // Reached for any other tryOccupyBy value, including null,
                                    // since "self".equals(null) is false. For example, "self" with
                                    // deviceNumber D stores D, while "other" stores an empty
                                    // string.
                                    if (SoldeVelApplication.myConfig != null) {
                                        SoldeVelApplication.myConfig.setUserDeviceNumber("");
                                    }
                                }
                            }
                        }
                    }

                }
            } catch (JSONException e) {
                // On invalid JSON the trace is printed, and fields parsed before the failure are
                // kept in the returned result.
                e.printStackTrace();
            }
        }
        return re;
    }

    public class GetTactiveResult extends HttpInvokeResult {
        public Device device;
        public ChargeRecord chargeRecord;
    }

    /**
     * The cast works for a stored GetTactiveResult or null and throws ClassCastException
     * otherwise.
     */
    public GetTactiveResult getOutput() {
        return (GetTactiveResult) this.GetResultObject();
    }
}
