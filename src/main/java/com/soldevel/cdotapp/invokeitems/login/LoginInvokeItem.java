/*
 * Logs a user in by POST with either a password or a verification code, and parses the reply into
 * a LoginResult whose data is a Login. The constructor picks the endpoint and parameters from
 * type. DeserializeResult parses the reply, and getOutput casts the stored result object back to
 * LoginResult.
 */
package com.soldevel.cdotapp.invokeitems.login;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.Login;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.HttpsUtils;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.LinkedHashMap;

public class LoginInvokeItem extends HttpInvokeItem
{

    public LoginResult getOutput()
    {
        return (LoginResult) this.getmResultObject();
    }

    public class LoginResult extends HttpInvokeResult
    {
        private Login data;

        public Login getData()
        {
            return data;
        }

        public void setData(Login data)
        {
            this.data = data;
        }
    }

    public LoginInvokeItem(String phone, String password, String verifyCode, int type)
    {

        // Headers are built first because the password branch reads the header value "r" for
        // encryption.
        LinkedHashMap<String, Object> mHheaderParams = CommonFunction.getHeader(true);
        this.setmHheaders(mHheaderParams);
        LinkedHashMap<String, Object> mRequestParam = CommonFunction.getmRequestParam();

        mRequestParam.put("phone", phone);

        // type 1 sends the encrypted password to the login URL, and type 2 sends the verification
        // code to the code login URL. Any other value sends only the phone and sets no URL.
        if (type == 1) {

            mRequestParam.put("passwd", HttpsUtils.getEncryptedPassword(phone, password, (String) mHheaderParams.get("r")));
            this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_LOGIN);

        } else if (type == 2) {

            mRequestParam.put("vcode", verifyCode);
            this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_LOGIN_VCODE);

        }
        this.setmRequestParams(mRequestParam);
        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
    }

    @Override
    protected Object DeserializeResult(String mResultObjectString) throws Exception {
        LoginResult result = null;
        if (!TextUtils.isEmpty(mResultObjectString)) {

            boolean hasJsonArray = JsonUtils.hasJsonArray(mResultObjectString);

            // The branches here are the reverse of the list requests. A reply containing a JSON
            // array keeps only code and msg, while any other reply is mapped whole, Login data
            // included. An empty reply returns null.
            if (hasJsonArray) {
                result = new LoginResult();

                HttpInvokeResult commonResult = JsonUtils.parseCommonResult(mResultObjectString);
                result.setCode(commonResult.getCode());
                result.setMsg(commonResult.getMsg());
            } else {
                result = JsonUtils.getInstance().fromJson(mResultObjectString, LoginResult.class);
            }
        }
        return result;
    }

}
