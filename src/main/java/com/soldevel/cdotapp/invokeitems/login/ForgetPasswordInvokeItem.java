/*
 * Sends a phone number, a verification code and an encrypted new password by POST to the password
 * reset endpoint. It parses the reply into a ForgetPasswordResult, which carries only the
 * inherited code and message.
 */
package com.soldevel.cdotapp.invokeitems.login;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.HttpsUtils;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.LinkedHashMap;

public class ForgetPasswordInvokeItem extends HttpInvokeItem {

    public ForgetPasswordResult getOutput()
    {
        return (ForgetPasswordResult) this.getmResultObject();
    }

    public class ForgetPasswordResult extends HttpInvokeResult
    {

    }

    public ForgetPasswordInvokeItem(String phone, String password, String verifyCode, int type)
    {
        LinkedHashMap<String, Object> mRequestParam = CommonFunction.getmRequestParam();

        // Headers are built before the parameters because the password encryption below reads the
        // header value "r" from this map.
        LinkedHashMap<String,Object> mHheaderParams = CommonFunction.getHeader(true);

        mRequestParam.put("phone",phone);
        mRequestParam.put("vcode",verifyCode);
        // The password is not sent as typed: HttpsUtils.getEncryptedPassword combines it with the
        // phone and that header value, and only its result is sent.
        mRequestParam.put("passwd", HttpsUtils.getEncryptedPassword(phone,password, (String) mHheaderParams.get("r")));
        this.setmRequestParams(mRequestParam);
        this.setmHheaders(mHheaderParams);

        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_USER_RESET_PWD);
    }


    @Override
    protected Object DeserializeResult(String mResultObjectString) throws Exception {
        ForgetPasswordResult result = null;
        // An empty reply returns null rather than an empty result, so getOutput can yield null.
        if (!TextUtils.isEmpty(mResultObjectString)) {
            result = JsonUtils.getInstance().fromJson(mResultObjectString, ForgetPasswordResult.class);
        }
        return result;
    }
}
