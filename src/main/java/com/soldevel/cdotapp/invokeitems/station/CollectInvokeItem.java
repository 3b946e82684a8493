/*
 * Posts a station id to the URL from API_STATION_FAVOR and parses the reply into a result with no
 * fields beyond HttpInvokeResult. CancelCollectInvokeItem has the same shape against the disfavor
 * URL. The constructor sets every request setting, and getOutput reads back what DeserializeResult
 * produced.
 */
package com.soldevel.cdotapp.invokeitems.station;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.LinkedHashMap;

/**
 * @Description 收藏电站
 */

public class CollectInvokeItem extends HttpInvokeItem {
    public CollectInvokeItem(int id) {
        LinkedHashMap<String, Object> headerParams = CommonFunction.getmRequestParam();
        // The int is boxed as an Integer with no range check, so zero or negative ids are sent as
        // they are.
        headerParams.put("id", id);
        this.setmRequestParams(headerParams);
        LinkedHashMap<String, Object> headers = CommonFunction.getHeader(false);
        this.setmHheaders(headers);

        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_STATION_FAVOR);
    }

    @Override
    protected Object DeserializeResult(String json) {
        // For a null or empty body, this fresh result is returned instead of null, so
        // DeserializeResult never returns null in that case.
        CollectResult result = new CollectResult();
        if (!TextUtils.isEmpty(json)) {
            result = JsonUtils.getInstance().fromJson(json, CollectResult.class);
        }

        return result;
    }

    public CollectResult getOutput() {
        return (CollectResult) getmResultObject();
    }

    public class CollectResult extends HttpInvokeResult{

    }
}
