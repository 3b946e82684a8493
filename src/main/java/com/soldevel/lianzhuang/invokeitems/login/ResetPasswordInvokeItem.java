/*
 * Resets the account password for a phone number using a verification code. When the reply
 * includes a user id and a session id, it stores them through SoldeVelApplication and clears the
 * logged-out flag, which leaves the user signed in after the reset. The constructor posts phone,
 * pwd and vcode to the reset endpoint with the getHeader(true) headers, and getOutput returns the
 * parsed result cast to ResetPasswordResult.
 */
package com.soldevel.lianzhuang.invokeitems.login;

import android.text.TextUtils;

import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.config.APIUrlConfig;
import com.soldevel.lianzhuang.entitiy.HttpInvokeResult;
import com.soldevel.lianzhuang.entitiy.LZUserEntity;
import com.soldevel.library.net.HttpInvokeItem;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordInvokeItem extends HttpInvokeItem {
	public class ResetPasswordResult extends HttpInvokeResult {
		public LZUserEntity user;
	}

	public ResetPasswordResult getOutput() {
		return (ResetPasswordResult) this.GetResultObject();
	}

	@Override
	protected Object DeserializeResult(String jsonData) {
		ResetPasswordResult result = new ResetPasswordResult();
		try {
			// An empty reply makes this constructor throw a JSONException, which is caught below,
			// so the result returns with its fields untouched and no login stored.
			JSONObject json = new JSONObject(jsonData);
			if (json == null) {
				return result;
			}
			
			result.code = json.optInt("code");
			result.dialog = json.optString("msg");
			
			JSONObject jsonData1= json.optJSONObject("data");
			if (jsonData1 == null) {
				return result;
			}
			int id = jsonData1.optInt("userId");
			String sessionId = jsonData1.optString("sessionId");
			// This follows the same rule as login: userId reads as 0 when absent, so a nonzero id
			// and a non-empty session id are both required, and the code value plays no part.
			if (id != 0 && !TextUtils.isEmpty(sessionId)) {
				SoldeVelApplication.setLoginInfo(id, sessionId);
				SoldeVelApplication.setIsLogoutConfig(false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public ResetPasswordInvokeItem(String userName, String password, String vcode)
	{
		String url = "/api/v1/account/pwd/reset";
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("phone", userName);
		requestParams.put("pwd", password);
		requestParams.put("vcode", vcode);
		SetRequestParams(requestParams);
		SetHeaders(SoldeVelApplication.getHeader(true));
		SetMethod("POST");
		SetUrl(APIUrlConfig.GetBaseUrl() + url);
	}
}
