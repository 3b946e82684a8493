/*
 * Creates a deposit order with a POST to the deposit-order-add endpoint, sending a pay type and a
 * payment value. The reply is mapped into a GetDepositOrderResult whose data is a single
 * DepositOrder. The constructor builds the request, DeserializeResult maps the body, and getOutput
 * casts the stored result back to this type.
 */
package com.soldevel.cdotapp.invokeitems.personal;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.DepositOrder;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.LinkedHashMap;

/**
 * 获取充值订单
 */
public class GetDepositOrderInvokeItem extends HttpInvokeItem {
    public GetDepositOrderResult getOutput() {
        return (GetDepositOrderResult) getmResultObject();
    }

    public GetDepositOrderInvokeItem(String pay_type, String payment) {
        super();
        // Both strings are sent exactly as given, with no checks here. pay_type and then payment
        // follow any entries already in the map from getmRequestParam.
        LinkedHashMap<String, Object> params = CommonFunction.getmRequestParam();
        params.put("pay_type", pay_type);
        params.put("payment", payment);
        setmRequestParams(params);
        setmHheaders(CommonFunction.getHeader(false));
        setmMethod("POST");
        setCacheMode(CacheMode.DEFAULT);
        setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_DEPOSIT_ORDER_ADD);
    }


    @Override
    protected Object DeserializeResult(String response) throws Exception {
        GetDepositOrderResult getDepositListResult = null;
        // A null or empty body returns null, so callers must handle a null getOutput.
        if (response != null && !TextUtils.isEmpty(response)) {
            getDepositListResult = JsonUtils.getInstance().fromJson(response, GetDepositOrderResult.class);
        }
        return getDepositListResult;
    }

    public class GetDepositOrderResult extends HttpInvokeResult {

        private DepositOrder data;

        public DepositOrder getData() {
            return data;
        }

        public void setData(DepositOrder data) {
            this.data = data;
        }
    }

}
