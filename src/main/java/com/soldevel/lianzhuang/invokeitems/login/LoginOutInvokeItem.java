/*
 * Logs the current user out by posting to the logout endpoint with the standard headers and no
 * request parameters. On success it resets the stored login info and sets the logged-out flag
 * through SoldeVelApplication. getOutput returns the parsed result cast to LoginOutResult.
 */
package com.soldevel.lianzhuang.invokeitems.login;

import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.config.APIUrlConfig;
import com.soldevel.lianzhuang.entitiy.HttpInvokeResult;
import com.soldevel.cdotapp.utils.L;
import com.soldevel.library.net.HttpInvokeItem;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginOutInvokeItem extends HttpInvokeItem {
	public class LoginOutResult extends HttpInvokeResult {
		
	}

	public LoginOutResult getOutput() {
		return (LoginOutResult) this.GetResultObject();
	}

	@Override
	protected Object DeserializeResult(String jsonData) {
		LoginOutResult result = new LoginOutResult();
		L.e("login_out_result-------->>"+jsonData);
		try {
			JSONObject json = new JSONObject(jsonData);
			if (json == null) {
				return result;
			}
			
			result.code = json.optInt("code");
			result.dialog = json.optString("msg");
			// Code 0 counts as success. Because optInt yields 0 when code is absent, a reply with
			// no code also clears the login, storing id -1 and an empty session id.
			if (result.code == 0) {
				SoldeVelApplication.setLoginInfo(-1, "");
				SoldeVelApplication.setIsLogoutConfig(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public LoginOutInvokeItem()
	{
		String url = "/api/v1/account/user/logout";
		SetHeaders(SoldeVelApplication.getHeader());
		SetMethod("POST");
		SetUrl(APIUrlConfig.GetBaseUrl() + url);
	}
}
