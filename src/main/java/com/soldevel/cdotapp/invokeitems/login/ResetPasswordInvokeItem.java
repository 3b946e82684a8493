/*
 * Changes a user's password by POST to the update password endpoint with the phone, the
 * verification code and an encrypted password. It parses the reply into a ResetPasswordResult that
 * carries only code and message.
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

public class ResetPasswordInvokeItem extends HttpInvokeItem {

    public ResetPasswordResult getOutput()
    {
        return (ResetPasswordResult) this.getmResultObject();
    }

    public class ResetPasswordResult extends HttpInvokeResult
    {

    }

    public ResetPasswordInvokeItem(String phone, String password, String verifyCode, int type)
    {
        LinkedHashMap<String, Object> mRequestParam = CommonFunction.getmRequestParam();

        // Unlike the other requests here, headers are fetched with getHeader(false). The "r" value
        // read from them still feeds the password encryption, so they must exist before the
        // parameters.
        LinkedHashMap<String,Object> mHheaderParams = CommonFunction.getHeader(false);

        mRequestParam.put("phone",phone);
        mRequestParam.put("vcode",verifyCode);
        mRequestParam.put("passwd", HttpsUtils.getEncryptedPassword(phone,password, (String) mHheaderParams.get("r")));
        this.setmRequestParams(mRequestParam);
        this.setmHheaders(mHheaderParams);

        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_USER_UPDATE_PWD);
    }


    @Override
    protected Object DeserializeResult(String mResultObjectString) throws Exception {
        ResetPasswordResult result = null;
        // An empty reply gives null; anything else is mapped whole without a JSON array check.
        if (!TextUtils.isEmpty(mResultObjectString)) {
            result = JsonUtils.getInstance().fromJson(mResultObjectString, ResetPasswordResult.class);
        }
        return result;
    }
}
