/*
 * Posts a caller-built string under "data" to the invoice-orders apply URL and parses the reply
 * into a result whose data is a PayInfoResult. The constructor sets params, headers, method, cache
 * mode and URL. DeserializeResult maps the reply with JsonUtils, and getOutput casts the stored
 * object back to ApplyInvoiceOrdersResult.
 */
package com.soldevel.cdotapp.invokeitems.wallet;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.PayInfoResult;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.LinkedHashMap;

public class ApplyInvoiceOrdersInvokeItem extends HttpInvokeItem{
    public ApplyInvoiceOrdersInvokeItem(String data) {
        LinkedHashMap<String, Object> headerParams = CommonFunction.getmRequestParam();
        // The payload is passed through untouched, so any JSON encoding must already be done by
        // the caller.
        headerParams.put("data", data);
        this.setmRequestParams(headerParams);
        LinkedHashMap<String, Object> headers = CommonFunction.getHeader(false);
        this.setmHheaders(headers);

        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_INVOICE_ORDERS_APPLY);
    }

    @Override
    protected Object DeserializeResult(String json) throws Exception {
        // A null or empty body gives null rather than an empty result.
        ApplyInvoiceOrdersResult result = null;
        if (!TextUtils.isEmpty(json)) {
            result = JsonUtils.getInstance().fromJson(json, ApplyInvoiceOrdersResult.class);

        }
        return result;
    }

    public ApplyInvoiceOrdersResult getOutput() {
        return (ApplyInvoiceOrdersResult) getmResultObject();
    }

    public class ApplyInvoiceOrdersResult extends HttpInvokeResult {
        /**
         * Filled when JsonUtils maps the reply, or through setData; it holds a PayInfoResult, not
         * an invoice entity.
         */
        private PayInfoResult data;

        public PayInfoResult getData() {
            return data;
        }

        public void setData(PayInfoResult data) {
            this.data = data;
        }
    }
}
