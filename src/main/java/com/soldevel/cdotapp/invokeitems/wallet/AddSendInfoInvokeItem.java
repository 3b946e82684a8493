/*
 * Posts a caller-built string under "data" to the URL from API_ADDRESS_MAIL_ADD and parses the
 * reply into a result that adds nothing to HttpInvokeResult. The constructor fills params,
 * headers, method, cache mode and URL. DeserializeResult maps the reply, and getOutput reads the
 * stored object back.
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

public class AddSendInfoInvokeItem extends HttpInvokeItem {
    public AddSendInfoInvokeItem(String data) {
        LinkedHashMap<String, Object> headerParams = CommonFunction.getmRequestParam();
        // The string is stored unchanged, with no check for null or empty.
        headerParams.put("data", data);
        this.setmRequestParams(headerParams);
        LinkedHashMap<String, Object> headers = CommonFunction.getHeader(false);
        this.setmHheaders(headers);

        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_ADDRESS_MAIL_ADD);
    }

    @Override
    protected Object DeserializeResult(String json) throws Exception {
        // A null or empty reply returns null, so no AddSendInfoResult exists for that case.
        AddSendInfoResult result = null;
        if (!TextUtils.isEmpty(json)) {
            result = JsonUtils.getInstance().fromJson(json, AddSendInfoResult.class);

        }
        return result;
    }

    public AddSendInfoResult getOutput() {
        // The cast throws ClassCastException if the stored object is of another type.
        return (AddSendInfoResult) getmResultObject();
    }

    public class AddSendInfoResult extends HttpInvokeResult{
    }
}
