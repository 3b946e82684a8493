/*
 * Builds a POST request, with no body parameters, to the station region endpoint and maps the
 * response text into a GetRegionResult holding a list of Region entries. The constructor fixes the
 * headers, method, cache mode and URL. getOutput casts the object the base class stores as its
 * result to GetRegionResult.
 */
package com.soldevel.cdotapp.invokeitems.main;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.Region;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.ArrayList;

public class GetRegionInvokeItem extends HttpInvokeItem {
    /**
     * The cast holds because DeserializeResult below only ever returns a GetRegionResult.
     */
    public GetRegionResult getOutput() {
        return (GetRegionResult) this.getmResultObject();
    }

    public GetRegionInvokeItem() {
        this.setmHheaders(CommonFunction.getHeader(false));
        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_STATION_GET_REGION);
    }

    @Override
    protected Object DeserializeResult(String data) {
        GetRegionInvokeItem.GetRegionResult result = new GetRegionInvokeItem.GetRegionResult();
        // A null or empty body gives an empty GetRegionResult rather than null, so getData on it
        // returns null.
        if (!TextUtils.isEmpty(data)) {
            result = JsonUtils.getInstance().fromJson(data, GetRegionInvokeItem.GetRegionResult.class);
        }
        return result;
    }

    public class GetRegionResult extends HttpInvokeResult {
        /**
         * Region list read from the response by JsonUtils.
         */
        private ArrayList<Region> data;

        public ArrayList<Region> getData() {
            return data;
        }

        public void setData(ArrayList<Region> data) {
            this.data = data;
        }
    }

}
