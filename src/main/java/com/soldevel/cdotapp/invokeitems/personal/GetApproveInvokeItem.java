/*
 * Posts a request for the user's approval information, with no body parameters, and maps the reply
 * into a GetApproveResult whose data field is an ApproveInfo. DeserializeResult maps any non-empty
 * body whole with JsonUtils and returns null for a null or empty one.
 */
package com.soldevel.cdotapp.invokeitems.personal;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.ApproveInfo;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

public class GetApproveInvokeItem extends HttpInvokeItem {

    public GetApproveResult getOutput() {
        return (GetApproveResult) this.getmResultObject();
    }

    public GetApproveInvokeItem() {
        this.setmHheaders(CommonFunction.getHeader(false));
        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_USER_GET_APPROVE);
    }

    @Override
    protected Object DeserializeResult(String data) throws Exception {
        // Starting from null means getOutput yields null for an empty body.
        GetApproveResult result = null;
        if (!TextUtils.isEmpty(data)) {
            result = JsonUtils.getInstance().fromJson(data, GetApproveResult.class);
        }
        return result;
    }

    public class GetApproveResult extends HttpInvokeResult {
        /**
         * Approval details read from the response; null when absent.
         */
        private ApproveInfo data;

        public ApproveInfo getData() {
            return data;
        }

        public void setData(ApproveInfo data) {
            this.data = data;
        }
    }
}
