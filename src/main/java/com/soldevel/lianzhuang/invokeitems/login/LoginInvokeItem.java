/*
 * Logs a user in with a phone number and password. When the reply carries a user id and a session
 * id, it stores them through SoldeVelApplication for the whole app and clears the logged-out flag.
 * The constructor posts phone and pwd with the getHeader(true) headers, DeserializeResult parses
 * code, msg and then the data object, and getOutput returns the result cast to LoginResult.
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

public class LoginInvokeItem extends HttpInvokeItem {
	public class LoginResult extends HttpInvokeResult {
		public LZUserEntity user;
	}

	public LoginResult getOutput() {
		return (LoginResult) this.GetResultObject();
	}

	@Override
	protected Object DeserializeResult(String jsonData) {
		LoginResult result = new LoginResult();
		try {
			JSONObject json = new JSONObject(jsonData);
			if (json == null) {
				return result;
			}
			
			result.code = json.optInt("code");
			result.dialog = json.optString("msg");
			
			JSONObject jsonData1 = json.optJSONObject("data");
			if (jsonData1 == null) {
				return result;
			}
			// optInt gives 0 for a missing or non-numeric userId, so 0 stands for no id. Storing
			// needs both a nonzero id and a non-empty sessionId; for example, userId 17 with
			// sessionId "" stores nothing. This check ignores code, so a reply with a nonzero code
			// that still has both values also stores them.
			int id = jsonData1.optInt("userId");
			String sessionId = jsonData1.optString("sessionId");
			if (id != 0 && !TextUtils.isEmpty(sessionId)) {
				SoldeVelApplication.setLoginInfo(id, sessionId);
				SoldeVelApplication.setIsLogoutConfig(false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public LoginInvokeItem(String userName, String password)
	{
		String url = "/api/v1/account/user/login";
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("phone", userName);
		requestParams.put("pwd", password);
		SetRequestParams(requestParams);
		SetHeaders(SoldeVelApplication.getHeader(true));
		SetMethod("POST");
		SetUrl(APIUrlConfig.GetBaseUrl() + url);
	}
}
