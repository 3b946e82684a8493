/*
 * Pages through invoice orders. The constructor sends offset and limit as separate request params
 * by POST to the invoice-orders search URL. DeserializeResult maps the reply into a list of
 * InvoiceOrder, and the reply can come in two shapes: a full mapping or a result carrying only
 * code and message. getOutput reads back whatever was stored.
 */
package com.soldevel.cdotapp.invokeitems.wallet;

import android.text.TextUtils;

import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.InvoiceOrder;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * @Description 获取发票订单列表
 */

public class GetInvoiceOrdersListInvokeItem extends HttpInvokeItem {
    public GetInvoiceOrdersListInvokeItem(int page) {
        LinkedHashMap<String, Object> headerParams = CommonFunction.getmRequestParam();
        // The page size is fixed at 10: page 0 sends offset 0 and page 3 sends offset 30, each
        // with limit 10, and a page above 214748364 overflows int. Unlike the history list, these
        // go in as separate int params rather than packed into a JSON string under "data".
        headerParams.put("offset", page * 10);
        headerParams.put("limit", 10);
        this.setmRequestParams(headerParams);
        LinkedHashMap<String, Object> headers = CommonFunction.getHeader(false);
        this.setmHheaders(headers);

        this.setmMethod("POST");
        // No cache mode is set, unlike the single-record request items.
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_INVOICE_ORDERS_SEARCH);
    }

    @Override
    protected Object DeserializeResult(String json) {
        // A null or empty body returns this empty result, whose data is null rather than an empty
        // list.
        GetInvoiceOrdersListResult result = new GetInvoiceOrdersListResult();
        if (!TextUtils.isEmpty(json)) {
            //可能会返回两种类型
            if (JsonUtils.hasJsonArray(json)) {
                result = JsonUtils.getInstance().fromJson(json, GetInvoiceOrdersListResult.class);
            } else {
                result = new GetInvoiceOrdersListResult();
                // When hasJsonArray rejects the body, only code and msg come from
                // parseCommonResult, and data stays null.
                HttpInvokeResult baseResult = JsonUtils.parseCommonResult(json);
                result.setCode(baseResult.getCode());
                result.setMsg(baseResult.getMsg());
            }
        }

        return result;
    }

    public GetInvoiceOrdersListResult getOutput() {
        // The cast throws ClassCastException if the stored object is of another type.
        return (GetInvoiceOrdersListResult) getmResultObject();
    }

    public class GetInvoiceOrdersListResult extends HttpInvokeResult{
        private ArrayList<InvoiceOrder> data;

        public ArrayList<InvoiceOrder> getData() {
            return data;
        }

        public void setData(ArrayList<InvoiceOrder> data) {
            this.data = data;
        }
    }
}
