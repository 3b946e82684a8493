/*
 * Fetches the privacy-policy list with a parameterless POST to the privacy-policy endpoint and
 * maps the reply into a GetPrivacyPolicyListResult whose data is a list of PrivacyPolicy. The
 * constructor sets the request up, and DeserializeResult builds the result that getOutput casts
 * back.
 */
package com.soldevel.cdotapp.invokeitems.personal;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.PrivacyPolicy;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.List;

public class GetPrivacyPolicyListInvokeItem extends HttpInvokeItem {

    public GetPrivacyPolicyListInvokeItem() {
        setmHheaders(CommonFunction.getHeader(false));
        setmMethod("POST");
        setCacheMode(CacheMode.DEFAULT);
        setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_GET_PRIVACY_POLICY_LIST);
    }

    public GetPrivacyPolicyListResult getOutput(){
        return (GetPrivacyPolicyListResult) getmResultObject();
    }

    @Override
    protected Object DeserializeResult(String response) throws Exception {
        GetPrivacyPolicyListResult result=null;
        // TextUtils.isEmpty is also true for null, so a null or empty body returns null.
        if (!TextUtils.isEmpty(response)){
            // A body that JsonUtils.hasJsonArray accepts is mapped in full. Any other body yields
            // only code and msg from parseCommonResult, with data left null.
            if (JsonUtils.hasJsonArray(response)){
                result =JsonUtils.getInstance().fromJson(response,GetPrivacyPolicyListResult.class);
            }else{
                result=new GetPrivacyPolicyListResult();
                HttpInvokeResult baseResult =JsonUtils.parseCommonResult(response);
                result.setCode(baseResult.getCode());
                result.setMsg(baseResult.getMsg());
            }
        }

        return result;
    }


    public class GetPrivacyPolicyListResult extends HttpInvokeResult{
        private List<PrivacyPolicy> data;

        public List<PrivacyPolicy> getData() {
            return data;
        }

        public void setData(List<PrivacyPolicy> data) {
            this.data = data;
        }
    }
}
