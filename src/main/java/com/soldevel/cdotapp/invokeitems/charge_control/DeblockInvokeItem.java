/*
 * Posts a device number to the URL built from API_DEVICE_GET_OCCUPY and parses the JSON reply into
 * a DeblockResult. Parameters, headers, method, cache mode and URL are all set once in the
 * constructor. getOutput casts the base item's stored result back to DeblockResult.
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
 * <p>解锁</p>
 */
public class DeblockInvokeItem extends HttpInvokeItem {

    public class DeblockResult extends HttpInvokeResult{
    }




    public DeblockResult getOutput(){
        return (DeblockResult) getmResultObject();
    }

    public DeblockInvokeItem(String deviceNumber){
        LinkedHashMap<String, Object> postData = CommonFunction.getmRequestParam();
        // The device number is sent under device_number and is added to the shared parameter map
        // obtained from CommonFunction.
        postData.put("device_number",deviceNumber);
        setmRequestParams(postData);
        setmHheaders(CommonFunction.getHeader(false));
        setmMethod("POST");
        setCacheMode(CacheMode.DEFAULT);
        String finalUrl = ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_DEVICE_GET_OCCUPY;
        setmRequestUrl(finalUrl);
    }

    @Override
    protected Object DeserializeResult(String content) throws Exception {
        // Null or empty content returns null rather than a result with default fields.
        return !TextUtils.isEmpty(content)? JsonUtils.getInstance().fromJson(content,DeblockResult.class):null;
    }
}
