/*
 * Builds a POST that sends a device number to the stop-charge endpoint and parses the JSON reply
 * into a StopChargeResult. The constructor configures the base item completely. DeserializeResult
 * converts the body, and getOutput returns the stored result cast to this type.
 */
package com.soldevel.cdotapp.invokeitems.charge_control;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.LinkedHashMap;

/**
 * <p>结束充电</p>
 */
public class StopChargeInvokeItem extends HttpInvokeItem{

    /**
     * Has no fields of its own, so success or failure is read from the inherited code and message.
     */
    public class StopChargeResult extends HttpInvokeResult{
    }




    public StopChargeResult getOutput(){
        return (StopChargeResult) getmResultObject();
    }

    public StopChargeInvokeItem(String deviceNumber){
        LinkedHashMap<String, Object> postData = CommonFunction.getmRequestParam();
        // Unlike GetActiveInvokeItem, the device number is added here even when it is null or
        // empty.
        postData.put("device_number",deviceNumber);
        setmRequestParams(postData);
        setmHheaders(CommonFunction.getHeader(false));
        setmMethod("POST");
        setCacheMode(CacheMode.DEFAULT);
        String finalUrl = ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_DEVICE_STOP_CHARGE;
        setmRequestUrl(finalUrl);
    }

    @Override
    protected Object DeserializeResult(String content) throws Exception {
        // Returns null for an empty body, and otherwise returns the JSON parsed as
        // StopChargeResult.
        return !TextUtils.isEmpty(content)? JsonUtils.getInstance().fromJson(content,StopChargeResult.class):null;
    }
}
