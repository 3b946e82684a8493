/*
 * Prepares a POST that submits an order number to the charge-park order pay endpoint and parses
 * the JSON reply into a ChargeParkOrderPayResult. All request setup happens in the constructor, so
 * an instance is fully configured once it is built. getOutput returns the base item's stored
 * result object cast to the nested type.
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
 * <p>充电车位费用交费项</p>
 */
public class ChargeParkOrderPayInvokeItem extends HttpInvokeItem {

    /**
     * Empty subclass that gives the parser a distinct target type, carrying only the common result
     * fields.
     */
    public class ChargeParkOrderPayResult extends HttpInvokeResult{
    }




    public ChargeParkOrderPayResult getOutput(){
        return (ChargeParkOrderPayResult) getmResultObject();
    }

    public ChargeParkOrderPayInvokeItem(String orderNumber){
        LinkedHashMap<String, Object> postData = CommonFunction.getmRequestParam();
        // The order number goes in under the key order_number, and a null value is put into the
        // map as given, since LinkedHashMap accepts null values.
        postData.put("order_number",orderNumber);
        setmRequestParams(postData);
        setmHheaders(CommonFunction.getHeader(false));
        setmMethod("POST");
        setCacheMode(CacheMode.DEFAULT);
        String finalUrl = ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_CHARGE_PARK_ORDER_PAY;
        setmRequestUrl(finalUrl);
    }

    @Override
    protected Object DeserializeResult(String content) throws Exception {
        // A body with content is parsed as ChargeParkOrderPayResult, and null or empty content
        // returns null.
        return !TextUtils.isEmpty(content)? JsonUtils.getInstance().fromJson(content, ChargeParkOrderPayResult.class):null;
    }
}
