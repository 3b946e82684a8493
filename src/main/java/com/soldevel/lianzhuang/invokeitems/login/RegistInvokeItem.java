/*
 * Registers a new account with a phone number, password and verification code. When the reply
 * carries both a user id and a session id, it stores them via SoldeVelApplication and clears the
 * logged-out flag, so a successful registration leaves the user signed in. The constructor posts
 * the three fields with the getHeader(true) headers, and getOutput returns the parsed result cast
 * to RegistResult.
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

public class RegistInvokeItem extends HttpInvokeItem {
	public class RegistResult extends HttpInvokeResult {
		public LZUserEntity user;
	}

	public RegistResult getOutput() {
		return (RegistResult) this.GetResultObject();
	}

	@Override
	protected Object DeserializeResult(String jsonData) {
		RegistResult result = new RegistResult();
		try {
			JSONObject json = new JSONObject(jsonData);
			if (json == null) {
				return result;
			}
			
			result.code = json.optInt("code");
			// A missing code or msg falls back to 0 or an empty string.
			result.dialog = json.optString("msg");
			
			JSONObject jsonData1 = json.optJSONObject("data");
			if (jsonData1 == null) {
				return result;
			}
			int id = jsonData1.optInt("userId");
			String sessionId = jsonData1.optString("sessionId");
			// Storing depends only on these two values, not on code; a userId of 0 or an empty
			// sessionId skips it.
			if (id != 0 && !TextUtils.isEmpty(sessionId)) {
				SoldeVelApplication.setLoginInfo(id, sessionId);
				SoldeVelApplication.setIsLogoutConfig(false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public RegistInvokeItem(String userName, String password, String vcode)
	{
		String url = "/api/v1/account/user/add";
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("phone", userName);
		requestParams.put("pwd", password);
		// All three values go into the map as given, with no checks here.
		requestParams.put("vcode", vcode);
		SetRequestParams(requestParams);
		SetHeaders(SoldeVelApplication.getHeader(true));
		SetMethod("POST");
		SetUrl(APIUrlConfig.GetBaseUrl() + url);
	}
}
