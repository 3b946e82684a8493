/*
 * Sends a user-info string under the key "data" by POST to the user update URL and parses the
 * reply into a result that carries a UserEntity. The constructor sets params, headers, method,
 * cache mode and URL in one pass. DeserializeResult maps the body with JsonUtils, and getOutput
 * casts the stored result object back to UpdateUserInfoResult.
 */
package com.soldevel.cdotapp.invokeitems.personal;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.UserEntity;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.LinkedHashMap;

/**
 * @Description 更新用户信息
 */
public class UpdateUserInfoInvokeItem extends HttpInvokeItem {

    public UpdateUserInfoInvokeItem(String data) {
        LinkedHashMap<String, Object> headerParams = CommonFunction.getmRequestParam();
        headerParams.put("data", data);
        this.setmRequestParams(headerParams);
        LinkedHashMap<String, Object> headers = CommonFunction.getHeader(false);
        this.setmHheaders(headers);

        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_USER_UPDATE);
    }

    @Override
    protected Object DeserializeResult(String json) throws Exception {
        UpdateUserInfoResult result = null;
        if (!TextUtils.isEmpty(json)) {
            // Only a non-empty body is parsed; a null or empty body returns null, so there is no
            // result to read a UserEntity from.
            result = JsonUtils.getInstance().fromJson(json, UpdateUserInfoResult.class);

        }
        return result;
    }

    public UpdateUserInfoResult getOutput() {
        // A stored object of any other type makes this cast throw ClassCastException; a null
        // stored object comes back as null.
        return (UpdateUserInfoResult) getmResultObject();
    }

    public class UpdateUserInfoResult extends HttpInvokeResult{
        /**
         * Set by JsonUtils when it maps the reply, or through setData.
         */
        private UserEntity data;

        public UserEntity getData() {
            return data;
        }

        public void setData(UserEntity data) {
            this.data = data;
        }
    }
}
