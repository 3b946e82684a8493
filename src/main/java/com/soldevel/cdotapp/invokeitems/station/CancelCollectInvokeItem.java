/*
 * Posts a station id to the URL from API_STATION_DISFAVOR and parses the reply into a result that
 * adds nothing to HttpInvokeResult. The id goes into the request params as an int.
 * DeserializeResult produces the object that getOutput later reads through getmResultObject.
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
 * @Description 取消收藏电站
 */

public class CancelCollectInvokeItem extends HttpInvokeItem {
    public CancelCollectInvokeItem(int id) {
        LinkedHashMap<String, Object> headerParams = CommonFunction.getmRequestParam();
        // The id is boxed as an Integer, while the station-detail request sends its id as a
        // string.
        headerParams.put("id", id);
        this.setmRequestParams(headerParams);
        LinkedHashMap<String, Object> headers = CommonFunction.getHeader(false);
        this.setmHheaders(headers);

        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_STATION_DISFAVOR);
    }

    @Override
    protected Object DeserializeResult(String json) {
        // Because this starts as a new, empty result, a null or empty body still yields a non-null
        // object with nothing parsed into it.
        CancelCollectResult result = new CancelCollectResult();
        if (!TextUtils.isEmpty(json)) {
            result = JsonUtils.getInstance().fromJson(json, CancelCollectResult.class);
        }

        return result;
    }

    public CancelCollectResult getOutput() {
        // The cast throws ClassCastException if the stored object is of another type.
        return (CancelCollectResult) getmResultObject();
    }

    public class CancelCollectResult extends HttpInvokeResult{

    }
}
