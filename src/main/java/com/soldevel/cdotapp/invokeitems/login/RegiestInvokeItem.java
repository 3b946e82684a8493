/*
 * Registers a new user by POST to the user add endpoint, sending the phone, the verification code
 * and an encrypted password. It parses the reply into a RegiestResult whose data is a Login, and
 * getOutput casts the stored result object back to that type.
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

public class RegiestInvokeItem extends HttpInvokeItem
{

    public RegiestResult getOutput()
    {
        return (RegiestResult) this.getmResultObject();
    }

    public class RegiestResult extends HttpInvokeResult {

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

    public RegiestInvokeItem(String phone, String password, String verifyCode, int type)
    {
        LinkedHashMap<String, Object> mRequestParam = CommonFunction.getmRequestParam();

        // This map is built before the parameters since the password encryption reads the header
        // value "r" from it.
        LinkedHashMap<String,Object> mHheaderParams = CommonFunction.getHeader(true);

        mRequestParam.put("phone",phone);
        mRequestParam.put("vcode",verifyCode);
        // HttpsUtils.getEncryptedPassword combines the plain password with the phone and the "r"
        // header value, and only its result is sent.
        mRequestParam.put("passwd", HttpsUtils.getEncryptedPassword(phone,password, (String) mHheaderParams.get("r")));
        this.setmRequestParams(mRequestParam);
        this.setmHheaders(mHheaderParams);

        this.setmMethod("POST");
        this.setCacheMode(CacheMode.DEFAULT);
        this.setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_USER_ADD);
    }

    @Override
    protected Object DeserializeResult(String mResultObjectString) throws Exception {
        RegiestResult result = null;
        // Any non-empty reply is mapped whole, with no JSON array check; an empty reply returns
        // null.
        if (!TextUtils.isEmpty(mResultObjectString)) {
            result = JsonUtils.getInstance().fromJson(mResultObjectString, RegiestResult.class);
        }
        return result;
    }

}
