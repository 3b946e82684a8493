/*
 * Posts a card number to the card-bind endpoint and maps the reply whole into a BindCardResult.
 * That result type adds no fields to HttpInvokeResult, so only the status code and message are
 * available. A null or empty body makes DeserializeResult return null.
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

public class BindCardInvokeItem extends HttpInvokeItem {
    public BindCardResult getOutput() {
        return (BindCardResult) this.getmResultObject();
    }

    public BindCardInvokeItem(String cardNumber) {
        LinkedHashMap<String,Object> params = CommonFunction.getmRequestParam();
        // The card number is put under the key cardNumber as given, with no emptiness check.
        params.put("cardNumber", cardNumber);
        this.setmRequestParams(params);
        this.setmHheaders(CommonFunction.getHeader(false));
        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_CARD_BIND);
    }

    @Override
    protected Object DeserializeResult(String data) throws Exception {
        // Stays null when the body is empty, so the method returns null instead of an empty
        // result.
        BindCardResult result = null;
        if (!TextUtils.isEmpty(data)) {
            result = JsonUtils.getInstance().fromJson(data, BindCardResult.class);
        }
        return result;
    }

    public class BindCardResult extends HttpInvokeResult {
    }
}
