/*
 * Posts the user's acceptance of the privacy policy, sending accept set to 1 on top of the shared
 * parameters. It maps the reply into an AgreePrivacyPolicyResult, which has only the inherited
 * status fields. When the body contains an array, the whole body is mapped by JsonUtils. Any other
 * non-empty body yields a result carrying only the code and msg from parseCommonResult. An empty
 * body returns null.
 */
package com.soldevel.cdotapp.invokeitems.personal;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.LinkedHashMap;

public class AgreePrivacyPolicyInvokeItem extends HttpInvokeItem {
    public AgreePrivacyPolicyResult getOutput() {
        return (AgreePrivacyPolicyResult) this.getmResultObject();
    }

    public AgreePrivacyPolicyInvokeItem() {
        LinkedHashMap<String, Object> params = CommonFunction.getmRequestParam();
        // The integer 1 is boxed and stored as an Integer in the map.
        params.put("accept", 1);
        this.setmRequestParams(params);
        this.setmHheaders(CommonFunction.getHeader(false));
        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_AGREE_PRIVACY_POLICY);
    }

    @Override
    protected Object DeserializeResult(String data) throws Exception {
        AgreePrivacyPolicyResult result = null;
        if (!TextUtils.isEmpty(data)) {
            // The branches here run opposite to those in the init and device-bind items. A body
            // with an array is mapped whole, and any other body takes only the common status
            // fields.
            boolean hasArray = JsonUtils.hasJsonArray(data);
            if(hasArray){
                result = JsonUtils.getInstance().fromJson(data, AgreePrivacyPolicyResult.class);
            }else{
                result = new AgreePrivacyPolicyResult();
                HttpInvokeResult temp = JsonUtils.parseCommonResult(data);
                result.setCode(temp.getCode());
                result.setMsg(temp.getMsg());
            }
        }
        return result;
    }

    public class AgreePrivacyPolicyResult extends HttpInvokeResult {
    }
}
