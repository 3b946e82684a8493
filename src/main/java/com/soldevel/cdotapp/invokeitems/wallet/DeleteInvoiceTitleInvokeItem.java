/*
 * Posts an integer id to the URL from API_INVOICE_DELETE and parses the reply into a result with
 * no fields of its own. The constructor sets params, headers, method, cache mode and URL.
 * DeserializeResult maps the body, and getOutput reads the stored object back as
 * DeleteInvoiceTitleResult.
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

public class DeleteInvoiceTitleInvokeItem extends HttpInvokeItem {
    public DeleteInvoiceTitleInvokeItem(int id) {
        LinkedHashMap<String, Object> headerParams = CommonFunction.getmRequestParam();
        // The id is boxed as an Integer under "id" and is sent as is, including zero or negative
        // values.
        headerParams.put("id", id);
        this.setmRequestParams(headerParams);
        LinkedHashMap<String, Object> headers = CommonFunction.getHeader(false);
        this.setmHheaders(headers);

        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_INVOICE_DELETE);
    }

    @Override
    protected Object DeserializeResult(String json) throws Exception {
        // A null or empty body returns null, not an empty result.
        DeleteInvoiceTitleResult result = null;
        if (!TextUtils.isEmpty(json)) {
            result = JsonUtils.getInstance().fromJson(json, DeleteInvoiceTitleResult.class);

        }
        return result;
    }

    public DeleteInvoiceTitleResult getOutput() {
        // The cast throws ClassCastException if the stored object is of another type.
        return (DeleteInvoiceTitleResult) getmResultObject();
    }

    public class DeleteInvoiceTitleResult extends HttpInvokeResult{
    }
}
