/*
 * Looks up appointment details by POSTing a single string under the key "data" to the
 * device-appoint endpoint. The reply is mapped into a GetDeviceAppointResult holding one
 * DeviceAppoint. The constructor builds the request, DeserializeResult maps the body, and
 * getOutput casts the stored result back.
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

/**
 * 获取预约信息详情
 */
public class GetDeviceAppointInvokeItem extends HttpInvokeItem {
    public GetDeviceAppointResult getOutput() {
        return (GetDeviceAppointResult) getmResultObject();
    }

    public GetDeviceAppointInvokeItem(String appointData) {
        super();
        LinkedHashMap<String, Object> params = CommonFunction.getmRequestParam();
        // appointData is passed through unchanged as the "data" parameter; this class neither
        // builds nor checks its content.
        params.put("data", appointData);
        setmRequestParams(params);
        setmHheaders(CommonFunction.getHeader(false));
        setmMethod("POST");
        setCacheMode(CacheMode.DEFAULT);
        setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_GET_DEVICE_APPOINT);
    }


    @Override
    protected Object DeserializeResult(String response) throws Exception {
        GetDeviceAppointResult getDeviceAppointResult = null;
        // A null or empty body yields null instead of an empty result, so getOutput may be null.
        if (response != null && !TextUtils.isEmpty(response)) {
            getDeviceAppointResult = JsonUtils.getInstance().fromJson(response, GetDeviceAppointResult.class);
        }
        return getDeviceAppointResult;
    }

    public class GetDeviceAppointResult extends HttpInvokeResult {

        private DeviceAppoint data;

        public DeviceAppoint getData() {
            return data;
        }

        public void setData(DeviceAppoint data) {
            this.data = data;
        }
    }


}
