/*
 * Pages through charge orders. The constructor turns a page index and size into offset and limit
 * parameters for a POST to the charge-order search endpoint. DeserializeResult maps the reply into
 * a GetChargeOrderListResult whose data is a list of ChargeOrder. It maps the reply in full only
 * when JsonUtils.hasJsonArray accepts it.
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

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 獲取全部的充電訂單。
 * <p/>
 */
public class GetChargeOrderListInvokeItem extends HttpInvokeItem {

    public GetChargeOrderListResult getOutput() {
        return (GetChargeOrderListResult) getmResultObject();
    }


    public GetChargeOrderListInvokeItem(int pageIndex, int pageSize) {
        super();
        LinkedHashMap<String, Object> params = CommonFunction.getmRequestParam();
        // The offset is pageIndex times pageSize, so the index is zero-based. Page 0 with size 10
        // asks for offset 0; page 2 asks for offset 20; both use limit 10. The product is int
        // arithmetic and wraps past Integer.MAX_VALUE.
        params.put("offset", pageIndex * pageSize);
        params.put("limit", pageSize);
        setmRequestParams(params);
        setmHheaders(CommonFunction.getHeader(false));
        setmMethod("POST");
        setCacheMode(CacheMode.DEFAULT);
        setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_CHARGE_ORDER_SEARCH);
    }


    @Override
    protected Object DeserializeResult(String response) throws Exception {
        GetChargeOrderListResult getChargeOrderListResult = null;
        // A null or empty body returns null, so getOutput can be null.
        if (response != null && !TextUtils.isEmpty(response)) {
            if (JsonUtils.hasJsonArray(response)) {
                getChargeOrderListResult = JsonUtils.getInstance().fromJson(response, GetChargeOrderListResult.class);
            } else {
                // Without an array, only code and msg are copied from parseCommonResult and data
                // stays null, so list code must check data before iterating.
                getChargeOrderListResult = new GetChargeOrderListResult();
                HttpInvokeResult tempResult = JsonUtils.parseCommonResult(response);
                getChargeOrderListResult.setCode(tempResult.getCode());
                getChargeOrderListResult.setMsg(tempResult.getMsg());
            }
        }

        return getChargeOrderListResult;
    }


    public class GetChargeOrderListResult extends HttpInvokeResult {

        private ArrayList<ChargeOrder> data;

        public ArrayList<ChargeOrder> getData() {
            return data;
        }

        public void setData(ArrayList<ChargeOrder> data) {
            this.data = data;
        }
    }
}
