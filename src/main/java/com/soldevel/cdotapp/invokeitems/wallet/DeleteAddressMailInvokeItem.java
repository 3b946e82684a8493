/*
 * Posts an integer id to the URL from API_ADDRESS_MAIL_DELETE and parses the reply into a result
 * with no fields beyond HttpInvokeResult. The constructor sets params, headers, method, cache mode
 * and URL. DeserializeResult maps the reply, and getOutput returns the stored object cast to
 * DeleteAddressMailResult.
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

public class DeleteAddressMailInvokeItem extends HttpInvokeItem {
    public DeleteAddressMailInvokeItem(int id) {
        LinkedHashMap<String, Object> headerParams = CommonFunction.getmRequestParam();
        // The id is boxed as an Integer with no range check, so zero or negative values are sent
        // unchanged.
        headerParams.put("id", id);
        this.setmRequestParams(headerParams);
        LinkedHashMap<String, Object> headers = CommonFunction.getHeader(false);
        this.setmHheaders(headers);

        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_ADDRESS_MAIL_DELETE);
    }

    @Override
    protected Object DeserializeResult(String json) throws Exception {
        // A null or empty body returns null, not an empty result.
        DeleteAddressMailResult result = null;
        if (!TextUtils.isEmpty(json)) {
            result = JsonUtils.getInstance().fromJson(json, DeleteAddressMailResult.class);

        }
        return result;
    }

    public DeleteAddressMailResult getOutput() {
        // The cast throws ClassCastException if the stored object is of another type.
        return (DeleteAddressMailResult) getmResultObject();
    }

    public class DeleteAddressMailResult extends HttpInvokeResult{
    }
}
