/*
 * Sends an order number and a station id by POST to the URL built from
 * API_CHARGE_PARK_ORDER_UPDATE. The reply is read into a GetChargeParkOrderInfoResult that holds a
 * ChargeParkOrder. Request configuration happens entirely in the constructor. DeserializeResult
 * turns the body into the result type, and getOutput returns the base item's stored result cast to
 * it.
 */
package com.soldevel.cdotapp.invokeitems.charge_control;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.ChargeParkOrder;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.LinkedHashMap;

/**
 * <p>获取充电车位订单信息</p>
 */
public class GetChargeParkOrderInfoInvokeItem extends HttpInvokeItem {

    public class GetChargeParkOrderInfoResult extends HttpInvokeResult{
        /**
         * The order payload is read from the reply's data field and sits alongside the inherited
         * common result fields.
         */
        private ChargeParkOrder data;

        public ChargeParkOrder getData() {
            return data;
        }

        public void setData(ChargeParkOrder data) {
            this.data = data;
        }
    }




    public GetChargeParkOrderInfoResult getOutput(){
        return (GetChargeParkOrderInfoResult) getmResultObject();
    }

    public GetChargeParkOrderInfoInvokeItem(String orderNumber,String stationId){
        LinkedHashMap<String, Object> postData = CommonFunction.getmRequestParam();
        postData.put("order_number",orderNumber);
        // Both keys are put even when their values are null. Because LinkedHashMap keeps insertion
        // order, keys that are new to the shared map land after its existing entries, with
        // order_number first and station_id second.
        postData.put("station_id",stationId);
        setmRequestParams(postData);
        setmHheaders(CommonFunction.getHeader(false));
        setmMethod("POST");
        setCacheMode(CacheMode.DEFAULT);
        String finalUrl = ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_CHARGE_PARK_ORDER_UPDATE;
        setmRequestUrl(finalUrl);
    }

    @Override
    protected Object DeserializeResult(String content) throws Exception {
        // Null or empty content gives null instead of a parsed result.
        return !TextUtils.isEmpty(content)?JsonUtils.getInstance().fromJson(content, GetChargeParkOrderInfoResult.class):null;
    }
}
