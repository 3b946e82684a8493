/*
 * Builds a POST request that sends one string under the key "orderIds" to the charge-order update
 * URL. It reads the reply into a result that adds no fields to HttpInvokeResult. The constructor
 * sets params, headers, method, cache mode and URL. DeserializeResult parses the reply body, and
 * getOutput reads it back through getmResultObject.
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

/**
 * @Description 更新充电订单
 */

public class UpdateChargeOrderInvokeItem extends HttpInvokeItem{
    public UpdateChargeOrderInvokeItem(String data) {
        LinkedHashMap<String, Object> headerParams = CommonFunction.getmRequestParam();
        // The caller's string is stored exactly as given, with no check for null, empty or format.
        headerParams.put("orderIds", data);
        this.setmRequestParams(headerParams);
        LinkedHashMap<String, Object> headers = CommonFunction.getHeader(false);
        this.setmHheaders(headers);

        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_CHARGE_ORDER_UPDATE);
    }

    @Override
    protected Object DeserializeResult(String json) throws Exception {
        // A null or empty body yields null, not an empty UpdateChargeOrderResult.
        UpdateChargeOrderResult result = null;
        if (!TextUtils.isEmpty(json)) {
            result = JsonUtils.getInstance().fromJson(json, UpdateChargeOrderResult.class);

        }
        return result;
    }

    public UpdateChargeOrderResult getOutput() {
        return (UpdateChargeOrderResult) getmResultObject();
    }

    public class UpdateChargeOrderResult extends HttpInvokeResult{

    }
}
