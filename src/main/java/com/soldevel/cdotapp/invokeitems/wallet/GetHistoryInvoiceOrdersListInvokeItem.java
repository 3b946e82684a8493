/*
 * Pages through the history invoice list. The constructor encodes the page index and a type into a
 * JSON string, which is sent under "data" by POST. getRequestData does that encoding with a fixed
 * page size of 10. DeserializeResult maps the reply into a list of HistoryInvoice, choosing
 * between a full mapping and a result carrying only code and message, and getOutput reads the
 * stored result back.
 */
package com.soldevel.cdotapp.invokeitems.wallet;

import android.text.TextUtils;

import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HistoryInvoice;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * @Description 获取发票历史列表
 */

public class GetHistoryInvoiceOrdersListInvokeItem extends HttpInvokeItem {
    public GetHistoryInvoiceOrdersListInvokeItem(int index, int type) {
        LinkedHashMap<String, Object> headerParams = CommonFunction.getmRequestParam();
        // The JSON text is built once here, so each page needs a new instance of this item.
        headerParams.put("data", getRequestData(index, type));
        this.setmRequestParams(headerParams);
        LinkedHashMap<String, Object> headers = CommonFunction.getHeader(false);
        this.setmHheaders(headers);

        this.setmMethod("POST");
        // No cache mode is set here, unlike the single-record request items in these packages.
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_INVOICE_ORDERS_LIST);
    }

    @Override
    protected Object DeserializeResult(String json) {
        // A null or empty body returns this empty result, whose data is null rather than an empty
        // list.
        GetHistoryInvoiceOrdersListResult result = new GetHistoryInvoiceOrdersListResult();
        if (!TextUtils.isEmpty(json)) {
            //可能会返回两种类型
            if (JsonUtils.hasJsonArray(json)) {
                result = JsonUtils.getInstance().fromJson(json, GetHistoryInvoiceOrdersListResult.class);
            } else {
                // When hasJsonArray rejects the body, only code and msg are copied from
                // parseCommonResult, so data stays null.
                result = new GetHistoryInvoiceOrdersListResult();
                HttpInvokeResult baseResult = JsonUtils.parseCommonResult(json);
                result.setCode(baseResult.getCode());
                result.setMsg(baseResult.getMsg());
            }
        }

        return result;
    }

    public GetHistoryInvoiceOrdersListResult getOutput() {
        return (GetHistoryInvoiceOrdersListResult) getmResultObject();
    }

    public class GetHistoryInvoiceOrdersListResult extends HttpInvokeResult{
        private ArrayList<HistoryInvoice> data;

        public ArrayList<HistoryInvoice> getData() {
            return data;
        }

        public void setData(ArrayList<HistoryInvoice> data) {
            this.data = data;
        }
    }

    /**
     * Produces text such as {"type":1,"offset":20,"limit":10} for index 2 and type 1.
     */
    private String getRequestData(int index, int type) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            // The offset is index times the page size: index 0 gives offset 0, and index 2 gives
            // offset 20, the 21st to 30th records. An index above 214748364 overflows int and
            // sends a negative offset.
            object.put("offset", index * 10);
            object.put("limit", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return object.toString();
    }
}
