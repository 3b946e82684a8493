/*
 * Submits invoice details, given as one string, by POST to the invoice-add URL and maps the reply
 * to a result with no fields beyond HttpInvokeResult. The constructor assembles params, headers,
 * method, cache mode and URL. DeserializeResult parses the reply, and getOutput casts the stored
 * object back to AddInvoiceTitleResult.
 */
package com.soldevel.cdotapp.invokeitems.wallet;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.LinkedHashMap;

/**
 * @Description 提交发票发票信息
 */

public class AddInvoiceTitleInvokeItem extends HttpInvokeItem {
    public AddInvoiceTitleInvokeItem(String data) {
        LinkedHashMap<String, Object> headerParams = CommonFunction.getmRequestParam();
        // The payload goes under "data" exactly as given, so its format is fixed by the caller,
        // not here.
        headerParams.put("data", data);
        this.setmRequestParams(headerParams);
        LinkedHashMap<String, Object> headers = CommonFunction.getHeader(false);
        this.setmHheaders(headers);

        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_INVOICE_ADD);
    }

    @Override
    protected Object DeserializeResult(String json) throws Exception {
        // A null or empty reply returns null rather than an empty result.
        AddInvoiceTitleResult result = null;
        if (!TextUtils.isEmpty(json)) {
            result = JsonUtils.getInstance().fromJson(json, AddInvoiceTitleResult.class);

        }
        return result;
    }

    public AddInvoiceTitleResult getOutput() {
        return (AddInvoiceTitleResult) getmResultObject();
    }

    public class AddInvoiceTitleResult extends HttpInvokeResult{
    }
}
