/*
 * Asks the verification code generate endpoint by POST to issue a code for a phone number. It
 * parses the reply into a SendVerifyCodeResult whose data is a Generate.
 */
package com.soldevel.cdotapp.invokeitems.login;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.Generate;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.LinkedHashMap;

public class SendVerifyCodeInvokeItem extends HttpInvokeItem {

    /**
     * Returns whatever getmResultObject holds, cast to SendVerifyCodeResult.
     */
    public  SendVerifyCodeResult getOutput(){

        return (SendVerifyCodeResult) this.getmResultObject();
    }

    public class SendVerifyCodeResult extends HttpInvokeResult
    {
        private Generate data;

        public Generate getData()
        {
            return data;
        }

        public void setData(Generate data)
        {
            this.data = data;
        }
    }

    public SendVerifyCodeInvokeItem(String phone)
    {
        LinkedHashMap<String, Object> mRequestParam = CommonFunction.getmRequestParam();
        // Only the phone is sent, with no password or code, so no header value has to be read
        // before the parameters are built.
        mRequestParam.put("phone",phone);
        this.setmRequestParams(mRequestParam);

        LinkedHashMap<String,Object> mHheaderParams = CommonFunction.getHeader(true);
        this.setmHheaders(mHheaderParams);

        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() +ApiUrlConfig.API_VERIFYCODE_GENERATE);
    }

    @Override
    protected Object DeserializeResult(String mResultObjectString) throws Exception {
        SendVerifyCodeResult result = null;
        // A non-empty reply is mapped whole, Generate data included. An empty reply returns null,
        // so getOutput may give null.
        if (!TextUtils.isEmpty(mResultObjectString)) {
            result = JsonUtils.getInstance().fromJson(mResultObjectString, SendVerifyCodeResult.class);
        }
        return result;
    }

}
