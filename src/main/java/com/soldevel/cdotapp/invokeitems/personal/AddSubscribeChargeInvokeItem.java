/*
 * Posts a subscription charge request and maps the reply into an AddSubscribeChargeResult. The
 * caller's string goes into the shared parameter map under the key data. The result type adds no
 * fields, so callers read only the code and message inherited from HttpInvokeResult.
 */
package com.soldevel.cdotapp.invokeitems.personal;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.LinkedHashMap;

public class AddSubscribeChargeInvokeItem extends HttpInvokeItem {
    public AddSubscribeChargeResult getOutput() {
        return (AddSubscribeChargeResult) this.getmResultObject();
    }

    public AddSubscribeChargeInvokeItem(String subscribe) {
        LinkedHashMap<String,Object> params = CommonFunction.getmRequestParam();
        // The value is put even when it is null or empty; no emptiness check is made here.
        params.put("data",subscribe);
        this.setmRequestParams(params);
        this.setmHheaders(CommonFunction.getHeader(false));
        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_SUBSCRIBE_CHARGE);
    }

    @Override
    protected Object DeserializeResult(String data) throws Exception {
        // Starting from null means a null or empty body makes this method return null, not an
        // empty result object.
        AddSubscribeChargeResult result = null;
        if (!TextUtils.isEmpty(data)) {
            result = JsonUtils.getInstance().fromJson(data, AddSubscribeChargeResult.class);
        }
        return result;
    }

    public class AddSubscribeChargeResult extends HttpInvokeResult {
    }
}
