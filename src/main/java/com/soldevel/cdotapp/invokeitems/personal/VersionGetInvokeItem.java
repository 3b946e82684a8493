/*
 * Requests version information by POST with no body parameters and maps the reply into a result
 * that holds a Version. The constructor sets only headers, method, cache mode and URL.
 * DeserializeResult parses the reply text, and getOutput returns it cast from getmResultObject.
 */
package com.soldevel.cdotapp.invokeitems.personal;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.Version;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.LinkedHashMap;

/**
 * @Description 获取版本信息
 */
public class VersionGetInvokeItem extends HttpInvokeItem {

    public VersionGetInvokeItem() {

        // getHeader is called with true here, while the other request items in these packages pass
        // false.
        LinkedHashMap<String, Object> headers = CommonFunction.getHeader(true);
        this.setmHheaders(headers);

        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_VERSION_GET);
    }

    @Override
    protected Object DeserializeResult(String json) throws Exception {
        // A null or empty body gives null, not an empty VersionGetResult.
        VersionGetResult result = null;
        if (!TextUtils.isEmpty(json)) {
            result = JsonUtils.getInstance().fromJson(json, VersionGetResult.class);

        }
        return result;
    }

    public VersionGetResult getOutput() {
        // The cast throws ClassCastException if the stored object is of another type.
        return (VersionGetResult) getmResultObject();
    }

    public class VersionGetResult extends HttpInvokeResult{
        private Version data;

        public Version getData() {
            return data;
        }

        public void setData(Version data) {
            this.data = data;
        }
    }
}
