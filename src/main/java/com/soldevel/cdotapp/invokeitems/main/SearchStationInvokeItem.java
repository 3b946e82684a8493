/*
 * Sends a POST station search for one identifier and maps the reply into a SearchStationResult
 * holding a StationList. The identifier goes into the shared parameter map under the key data, and
 * only when it is non-empty. DeserializeResult checks the body with JsonUtils.hasJsonArray. A body
 * with an array keeps only code and msg, while any other body is mapped whole. A null or empty
 * body gives an empty result object.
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

public class SearchStationInvokeItem extends HttpInvokeItem {
    public SearchStationResult getOutput() {
        return (SearchStationResult) this.getmResultObject();
    }

    public SearchStationInvokeItem(String cdot_id) {
        LinkedHashMap<String, Object> params = CommonFunction.getmRequestParam();
        // The identifier is sent under the key data, not under its own name; a null or empty value
        // sends no data key at all.
        if (!TextUtils.isEmpty(cdot_id)) {
            params.put("data", cdot_id);
        }
        this.setmRequestParams(params);
        this.setmHheaders(CommonFunction.getHeader(false));
        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_STATION_SEARCH);
    }

    @Override
    protected Object DeserializeResult(String data) {
        SearchStationResult result = new SearchStationResult();
        if (!TextUtils.isEmpty(data)) {
            // When the body has an array, only code and msg are copied from parseCommonResult, so
            // getData returns null in that case.
            if (JsonUtils.hasJsonArray(data)) {
                result = new SearchStationResult();
                HttpInvokeResult commonResult = JsonUtils.parseCommonResult(data);
                result.setCode(commonResult.getCode());
                result.setMsg(commonResult.getMsg());
            } else {
                result = JsonUtils.getInstance().fromJson(data, SearchStationResult.class);
            }
        }
        return result;
    }

    public class SearchStationResult extends HttpInvokeResult {
        private StationList data;

        public StationList getData() {
            return data;
        }

        public void setData(StationList data) {
            this.data = data;
        }
    }

}
