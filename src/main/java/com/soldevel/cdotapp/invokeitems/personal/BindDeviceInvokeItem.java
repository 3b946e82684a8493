/*
 * Posts a device number to the device-bind endpoint and maps the reply into a BindDeviceResult,
 * which has only the inherited status fields. When JsonUtils.hasJsonArray finds an array in the
 * body, code and msg are copied from parseCommonResult. Otherwise the body is mapped whole. A null
 * or empty body makes DeserializeResult return null.
 */
package com.soldevel.cdotapp.invokeitems.personal;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.LinkedHashMap;

public class BindDeviceInvokeItem extends HttpInvokeItem {
    public BindDeviceResult getOutput() {
        return (BindDeviceResult) this.getmResultObject();
    }

    public BindDeviceInvokeItem(String device_number) {
        LinkedHashMap<String,Object> params = CommonFunction.getmRequestParam();
        // Sent under the key device_number even when the argument is null or empty.
        params.put("device_number", device_number);
        this.setmRequestParams(params);
        this.setmHheaders(CommonFunction.getHeader(false));
        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_DEVICE_BIND);
    }

    @Override
    protected Object DeserializeResult(String data) throws Exception {
        BindDeviceResult result = null;
        if (!TextUtils.isEmpty(data)) {
            // An array body is not mapped onto the result type. A fresh result is filled from the
            // common status fields instead.
            boolean hasArray = JsonUtils.hasJsonArray(data);
            if(hasArray){
                result = new BindDeviceResult();
                HttpInvokeResult invokeResult = JsonUtils.parseCommonResult(data);
                result.setCode(invokeResult.getCode());
                result.setMsg(invokeResult.getMsg());
            }else{
                result = JsonUtils.getInstance().fromJson(data, BindDeviceResult.class);
            }
        }
        return result;
    }

    public class BindDeviceResult extends HttpInvokeResult {
    }
}
