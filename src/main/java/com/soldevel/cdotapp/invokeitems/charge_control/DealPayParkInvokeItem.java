/*
 * Sends an order number by POST to the URL built from API_CHARGE_PARK_ORDER_DEAL_PAY_PARK and maps
 * the JSON reply to a DealPayParkResult. The constructor does all configuration on the base item.
 * DeserializeResult converts the body, and getOutput retrieves the base item's result object cast
 * to this type.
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
 * <p>处理充电车位费用</p>
 */
public class DealPayParkInvokeItem extends HttpInvokeItem{

    /**
     * Declares nothing of its own, and the inherited code and message are what callers check.
     */
    public class DealPayParkResult extends HttpInvokeResult{
    }




    public DealPayParkResult getOutput(){
        // Yields null when no result object is stored, and throws ClassCastException if one of a
        // different class is stored.
        return (DealPayParkResult) getmResultObject();
    }

    public DealPayParkInvokeItem(String orderNumber){
        LinkedHashMap<String, Object> postData = CommonFunction.getmRequestParam();
        postData.put("order_number",orderNumber);
        setmRequestParams(postData);
        setmHheaders(CommonFunction.getHeader(false));
        setmMethod("POST");
        setCacheMode(CacheMode.DEFAULT);
        String finalUrl = ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_CHARGE_PARK_ORDER_DEAL_PAY_PARK;
        setmRequestUrl(finalUrl);
    }

    @Override
    protected Object DeserializeResult(String content) throws Exception {
        // Empty or null content gives null, and anything else goes to JsonUtils to be read as
        // DealPayParkResult.
        return !TextUtils.isEmpty(content)? JsonUtils.getInstance().fromJson(content, DealPayParkResult.class):null;
    }
}
