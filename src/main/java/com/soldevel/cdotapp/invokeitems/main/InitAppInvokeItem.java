/*
 * Builds the app start-up POST request and maps the reply into an InitAppResult carrying an
 * AppInfo. The request adds an app identifier and the app version to the shared parameter map.
 * DeserializeResult has two paths. When JsonUtils.hasJsonArray finds an array in the body, only
 * code and msg are copied from parseCommonResult and data stays null. Otherwise the whole body is
 * mapped onto InitAppResult.
 */
package com.soldevel.cdotapp.invokeitems.main;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonConstant;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.AppInfo;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.LinkedHashMap;

public class InitAppInvokeItem extends HttpInvokeItem {
    public InitAppResult getOutput() {
        return (InitAppResult) this.getmResultObject();
    }

    public InitAppInvokeItem() {
        // Starts from the shared parameter map from CommonFunction, then adds the two keys this
        // endpoint sends.
        LinkedHashMap<String,Object> params = CommonFunction.getmRequestParam();
        params.put("app","ANDROID.soldevel.com");
        params.put("version", CommonConstant.APP_VERSION);
        this.setmRequestParams(params);
        this.setmHheaders(CommonFunction.getHeader(false));
        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_AGGREGATE_INIT);
    }

    @Override
    protected Object DeserializeResult(String data) {
        InitAppResult result = new InitAppResult();
        if (!TextUtils.isEmpty(data)) {
            // The data field holds a single AppInfo object, so a body containing an array is not
            // mapped whole. Only its status fields are kept, and getData returns null.
            if (JsonUtils.hasJsonArray(data)) {
                result = new InitAppResult();
                HttpInvokeResult commonResult = JsonUtils.parseCommonResult(data);
                result.setCode(commonResult.getCode());
                result.setMsg(commonResult.getMsg());
            } else {
                result = JsonUtils.getInstance().fromJson(data, InitAppResult.class);
            }
        }
        // For a null or empty body this is an InitAppResult with no code, message or data set.
        return result;
    }

    public class InitAppResult extends HttpInvokeResult {
        private AppInfo data;

        public AppInfo getData() {
            return data;
        }

        public void setData(AppInfo data) {
            this.data = data;
        }
    }
}
