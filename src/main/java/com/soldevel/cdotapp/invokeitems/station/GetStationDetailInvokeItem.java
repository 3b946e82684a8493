/*
 * Fetches one station's details by POST using its id and exposes them as a Station inside
 * GetStationDetailResult. The constructor converts the id to text and sets headers, method, cache
 * mode and URL. DeserializeResult parses the reply, and getOutput casts the stored result back so
 * callers can reach getData.
 */
package com.soldevel.cdotapp.invokeitems.station;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.Station;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.LinkedHashMap;

/**
 * @Description 获取电站详细
 */

public class GetStationDetailInvokeItem extends HttpInvokeItem{
    public GetStationDetailInvokeItem(int id) {
        LinkedHashMap<String, Object> headerParams = CommonFunction.getmRequestParam();
        // The id is converted to text first, so 42 is sent as "42" rather than as a number, unlike
        // the collect and cancel-collect requests.
        headerParams.put("id", String.valueOf(id));
        this.setmRequestParams(headerParams);
        LinkedHashMap<String, Object> headers = CommonFunction.getHeader(false);
        this.setmHheaders(headers);

        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_STATION_GET);
    }

    @Override
    protected Object DeserializeResult(String json) {
        // A null or empty body yields this empty result, whose data field is null, so getData
        // needs a null check.
        GetStationDetailResult result = new GetStationDetailResult();
        if (!TextUtils.isEmpty(json)) {
            result = JsonUtils.getInstance().fromJson(json, GetStationDetailResult.class);
        }

        return result;
    }

    public GetStationDetailResult getOutput() {
        return (GetStationDetailResult) getmResultObject();
    }

    public class GetStationDetailResult extends HttpInvokeResult{
        /**
         * Set when JsonUtils maps the reply's data into a Station, or through setData.
         */
        private Station data;

        public Station getData() {
            return data;
        }

        public void setData(Station data) {
            this.data = data;
        }
    }
}
