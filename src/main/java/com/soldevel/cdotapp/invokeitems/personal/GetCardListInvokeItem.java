/*
 * Fetches the card list with a parameterless POST to the card-search endpoint and maps the JSON
 * reply into a GetCardListResult holding one ChargeCard. The constructor fills in headers, method,
 * cache mode and URL. DeserializeResult turns the response body into the result object, and
 * getOutput casts that stored object back to GetCardListResult.
 */
package com.soldevel.cdotapp.invokeitems.personal;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.ChargeCard;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

/**
 * 查历史卡列表信息
 */
public class GetCardListInvokeItem extends HttpInvokeItem {
    public GetCardListResult getOutput() {
        return (GetCardListResult) getmResultObject();
    }


    public GetCardListInvokeItem() {
        super();
        setmHheaders(CommonFunction.getHeader(false));
        setmMethod("POST");
        setCacheMode(CacheMode.DEFAULT);
        setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_CARD_SEARCH);
    }


    @Override
    protected Object DeserializeResult(String response) throws Exception {
        GetCardListResult getCardListResult = null;
        // A null or empty body yields null, not an empty result, so getOutput can return null and
        // callers must check before reading code, msg or data.
        if (response != null && !TextUtils.isEmpty(response)) {
            getCardListResult = JsonUtils.getInstance().fromJson(response, GetCardListResult.class);
        }
        return getCardListResult;
    }


    public class GetCardListResult extends HttpInvokeResult {

        private ChargeCard data;

        public ChargeCard getData() {
            return data;
        }

        public void setData(ChargeCard data) {
            this.data = data;
        }
    }
}
