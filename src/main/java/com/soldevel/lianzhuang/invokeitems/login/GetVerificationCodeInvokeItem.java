/*
 * Asks the server to generate a verification code for a phone number and parses only code and msg
 * from the reply. The constructor sets up a POST with the phone parameter and the getHeader(true)
 * headers. DeserializeResult fills the empty nested result, and getOutput returns it cast to that
 * type.
 */
package com.soldevel.lianzhuang.invokeitems.login;

import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.config.APIUrlConfig;
import com.soldevel.lianzhuang.entitiy.HttpInvokeResult;
import com.soldevel.cdotapp.utils.L;
import com.soldevel.library.net.HttpInvokeItem;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVerificationCodeInvokeItem extends HttpInvokeItem {
	/**
	 * Carries only the inherited code and dialog, with no payload fields of its own.
	 */
	public class GetVerificationCodeResult extends HttpInvokeResult {
		
	}

	public GetVerificationCodeResult getOutput() {
		return (GetVerificationCodeResult) this.GetResultObject();
	}

	@Override
	protected Object DeserializeResult(String jsonData) {
		GetVerificationCodeResult result = new GetVerificationCodeResult();
		L.e("get_code-------->>"+jsonData);
		// This method has no empty-input check, so an empty reply makes the JSONObject constructor
		// throw a JSONException; it is caught below and the result comes back unfilled.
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
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public GetVerificationCodeInvokeItem(String phoneNum)
	{
		String url = "/api/v1/util/verifycode/generate";
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("phone", phoneNum);
		SetRequestParams(requestParams);
		SetHeaders(SoldeVelApplication.getHeader(true));
		SetMethod("POST");
		SetUrl(APIUrlConfig.GetBaseUrl() + url);
	}
}
