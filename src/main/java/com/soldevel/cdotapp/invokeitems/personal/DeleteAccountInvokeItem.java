/*
 * Posts an account deletion request and maps the reply into a DeleteAccountResult carrying only
 * the inherited status fields. No request parameters are set here; only headers, method, cache
 * mode and URL are configured. A null or empty body makes DeserializeResult return null.
 */
package com.soldevel.cdotapp.invokeitems.personal;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

public class DeleteAccountInvokeItem extends HttpInvokeItem {
    public DeleteAccountResult getOutput() {
        return (DeleteAccountResult) this.getmResultObject();
    }

    public DeleteAccountInvokeItem() {
        this.setmHheaders(CommonFunction.getHeader(false));
        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_DELETE_ACCOUNT);
    }

    @Override
    protected Object DeserializeResult(String data) throws Exception {
        // Null is returned for an empty body; any other body is mapped whole by JsonUtils.
        DeleteAccountResult result = null;
        if (!TextUtils.isEmpty(data)) {
            result = JsonUtils.getInstance().fromJson(data, DeleteAccountResult.class);
        }
        return result;
    }

    public class DeleteAccountResult extends HttpInvokeResult {
    }
}
