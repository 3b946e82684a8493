/*
 * Requests the details of one charge order, identified by its order number, with a POST to the
 * charge-order endpoint. The reply is mapped into a GetChargeOrderDetailResult whose data is a
 * single ChargeOrder. The constructor builds the whole request. DeserializeResult produces the
 * result object, and getOutput casts it back.
 */
package com.soldevel.cdotapp.invokeitems.personal;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.ChargeOrder;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.LinkedHashMap;

/**
 * 获取充电订单详情
 */
public class GetChargeOrderDetailInvokeItem extends HttpInvokeItem {
    public GetChargeOrderDetailResult getOutput() {
        return (GetChargeOrderDetailResult) getmResultObject();
    }

    public GetChargeOrderDetailInvokeItem(String orderNumber) {
        super();
        // The order number is appended to the map returned by CommonFunction.getmRequestParam.
        // Because that map is a LinkedHashMap, order_number keeps its place after any entries the
        // map already holds.
        LinkedHashMap<String, Object> params = CommonFunction.getmRequestParam();
        params.put("order_number", orderNumber);
        setmRequestParams(params);
        setmHheaders(CommonFunction.getHeader(false));
        setmMethod("POST");
        setCacheMode(CacheMode.DEFAULT);
        setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_CHARGE_ORDER_GET);
    }


    @Override
    protected Object DeserializeResult(String response) throws Exception {
        GetChargeOrderDetailResult getChargeOrderDetailResult = null;
        // A null or empty body returns null rather than a result object, so getOutput may be null.
        if (response != null && !TextUtils.isEmpty(response)) {
            getChargeOrderDetailResult = JsonUtils.getInstance().fromJson(response, GetChargeOrderDetailResult.class);
        }
        return getChargeOrderDetailResult;
    }

    public class GetChargeOrderDetailResult extends HttpInvokeResult {

        private ChargeOrder data;

        public ChargeOrder getData() {
            return data;
        }

        public void setData(ChargeOrder data) {
            this.data = data;
        }
    }

}
