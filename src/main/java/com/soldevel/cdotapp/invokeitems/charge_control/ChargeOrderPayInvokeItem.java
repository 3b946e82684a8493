/*
 * Builds a POST request that sends an order number to the charge-order pay endpoint and turns the
 * JSON reply into a ChargeOrderPayResult. The constructor sets parameters, headers, method, cache
 * mode and URL on the base item. DeserializeResult parses the reply body, and getOutput returns
 * the base item's stored result cast to this result type.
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
 * <p>充电交费项</p>
 */
public class ChargeOrderPayInvokeItem extends HttpInvokeItem {

    /**
     * Adds no fields, so callers read only what HttpInvokeResult declares, such as code and msg.
     */
    public class ChargeOrderPayResult extends HttpInvokeResult {
    }




    public ChargeOrderPayResult getOutput(){
        // A null stored result comes back as null, and a stored object of another class throws
        // ClassCastException.
        return (ChargeOrderPayResult) getmResultObject();
    }

    public ChargeOrderPayInvokeItem(String orderNumber){
        LinkedHashMap<String, Object> postData = CommonFunction.getmRequestParam();
        postData.put("order_number",orderNumber);
        setmRequestParams(postData);
        setmHheaders(CommonFunction.getHeader(false));
        setmMethod("POST");
        setCacheMode(CacheMode.DEFAULT);
        String finalUrl = ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_CHARGE_ORDER_PAY;
        setmRequestUrl(finalUrl);
    }

    @Override
    protected Object DeserializeResult(String content) throws Exception {
        // TextUtils.isEmpty is true for both null and "", and either case returns null without
        // calling the parser.
        return !TextUtils.isEmpty(content)? JsonUtils.getInstance().fromJson(content, ChargeOrderPayResult.class):null;
    }
}
