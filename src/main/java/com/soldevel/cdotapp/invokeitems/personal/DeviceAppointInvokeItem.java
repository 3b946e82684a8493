/*
 * Posts an appointment request for a device, sending the caller's string under the key data. It
 * maps the reply into a DeviceAppointResult whose data field holds a DeviceAppoint object. The
 * whole body is mapped by JsonUtils without an array check. A null or empty body makes
 * DeserializeResult return null.
 */
package com.soldevel.cdotapp.invokeitems.personal;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.DeviceAppoint;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.LinkedHashMap;

public class DeviceAppointInvokeItem extends HttpInvokeItem {
    public DeviceAppointResult getOutput() {
        return (DeviceAppointResult) this.getmResultObject();
    }

    public DeviceAppointInvokeItem(String data) {
        LinkedHashMap<String,Object> params = CommonFunction.getmRequestParam();
        // Put as given, with no emptiness check, so a null argument is stored as a null value
        // under data.
        params.put("data", data);
        this.setmRequestParams(params);
        this.setmHheaders(CommonFunction.getHeader(false));
        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_DEVICE_APPOINT);
    }

    @Override
    protected Object DeserializeResult(String data) throws Exception {
        // Remains null for a null or empty body.
        DeviceAppointResult result = null;
        if (!TextUtils.isEmpty(data)) {
            result = JsonUtils.getInstance().fromJson(data, DeviceAppointResult.class);
        }
        return result;
    }

    public class DeviceAppointResult extends HttpInvokeResult {
        /**
         * Appointment details read from the response; null when the body carried none.
         */
        private DeviceAppoint data;

        public DeviceAppoint getData() {
            return data;
        }

        public void setData(DeviceAppoint data) {
            this.data = data;
        }
    }
}
