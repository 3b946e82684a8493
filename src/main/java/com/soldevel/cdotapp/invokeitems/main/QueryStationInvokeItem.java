/*
 * Sends a POST station query filtered by city and free text, and maps the reply into a
 * QueryStationResult holding a StationList. Each filter is added to the shared parameter map only
 * when it is non-empty. A null or empty argument therefore leaves that key out of the request
 * instead of sending a blank value. The reply is mapped whole by JsonUtils, and an empty body
 * gives an empty result object.
 */
package com.soldevel.cdotapp.invokeitems.main;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.StationList;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.LinkedHashMap;

public class QueryStationInvokeItem extends HttpInvokeItem {
    public QueryStationResult getOutput() {
        return (QueryStationResult) this.getmResultObject();
    }

    public QueryStationInvokeItem(String city, String query) {
        LinkedHashMap<String, Object> params = CommonFunction.getmRequestParam();
        // For example, a city name with a null query sends the city key and no query key,
        // alongside the shared parameters.
        if(!TextUtils.isEmpty(city)){
            params.put("city",city);
        }
        if(!TextUtils.isEmpty(query)){
            params.put("query",query);
        }
        this.setmRequestParams(params);
        this.setmHheaders(CommonFunction.getHeader(false));
        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_STATION_QUERY);
    }

    @Override
    protected Object DeserializeResult(String data) {
        QueryStationResult result = new QueryStationResult();
        if (!TextUtils.isEmpty(data)) {
            // No array check is made here; any non-empty body is mapped whole onto
            // QueryStationResult.
            result = JsonUtils.getInstance().fromJson(data, QueryStationResult.class);
        }
        return result;
    }

    public class QueryStationResult extends HttpInvokeResult {
        private StationList data;

        public StationList getData() {
            return data;
        }

        public void setData(StationList data) {
            this.data = data;
        }
    }

}
