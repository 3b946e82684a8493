/*
 * Pages through favorite stations. The constructor turns a page index and size into offset and
 * limit for a POST to the station-favorite search endpoint. DeserializeResult maps the reply into
 * a GetFavoriteListResult whose data is a list of Station. A full mapping happens only when
 * JsonUtils.hasJsonArray accepts the body.
 */
package com.soldevel.cdotapp.invokeitems.personal;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.Station;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class GetFavoriteListInvokeItem extends HttpInvokeItem {
    public GetFavoriteListResult getOutput() {
        return (GetFavoriteListResult) getmResultObject();
    }


    public GetFavoriteListInvokeItem(int pageIndex, int pageSize) {
        super();
        LinkedHashMap<String, Object> params = CommonFunction.getmRequestParam();
        // The index is zero-based because the offset is pageIndex times pageSize. Page 1 with size
        // 20 requests offset 20, limit 20. Large values wrap in int arithmetic.
        params.put("offset", pageIndex * pageSize);
        params.put("limit", pageSize);
        setmRequestParams(params);
        setmHheaders(CommonFunction.getHeader(false));
        setmMethod("POST");
        setCacheMode(CacheMode.DEFAULT);
        setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_STATION_FAVORITE_SEARCH);
    }


    @Override
    protected Object DeserializeResult(String response) throws Exception {
        GetFavoriteListResult getMessageListResult = null;
        if (response != null && !TextUtils.isEmpty(response)) {
            // A null or empty body returns null. A body with an array is mapped in full. Otherwise
            // the result carries only code and msg from parseCommonResult, and data stays null.
            if (JsonUtils.hasJsonArray(response)) {
                getMessageListResult = JsonUtils.getInstance().fromJson(response, GetFavoriteListResult.class);
            } else {
                getMessageListResult = new GetFavoriteListResult();
                HttpInvokeResult tempResult = JsonUtils.parseCommonResult(response);
                getMessageListResult.setCode(tempResult.getCode());
                getMessageListResult.setMsg(tempResult.getMsg());
            }
        }

        return getMessageListResult;
    }


    public class GetFavoriteListResult extends HttpInvokeResult {

        private ArrayList<Station> data;

        public ArrayList<Station> getData() {
            return data;
        }

        public void setData(ArrayList<Station> data) {
            this.data = data;
        }
    }
}
