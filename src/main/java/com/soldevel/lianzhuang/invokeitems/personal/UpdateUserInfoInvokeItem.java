/*
 * Sends updated user information to the server and parses the returned data object into an
 * LZUserEntity. The constructor posts the caller's string as one data parameter. DeserializeResult
 * reads code and msg and passes data to DeseralizeLZUserentity, and getOutput casts the stored
 * result object back to UpdateUserInfoResult.
 */
package com.soldevel.lianzhuang.invokeitems.personal;

import android.text.TextUtils;

import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.config.APIUrlConfig;
import com.soldevel.lianzhuang.deseralize.DeseralizeLZUserentity;
import com.soldevel.lianzhuang.entitiy.HttpInvokeResult;
import com.soldevel.lianzhuang.entitiy.LZUserEntity;
import com.soldevel.cdotapp.utils.L;
import com.soldevel.library.net.HttpInvokeItem;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserInfoInvokeItem extends HttpInvokeItem {
	public class UpdateUserInfoResult extends HttpInvokeResult {
		public LZUserEntity userEntity;
	}

	public UpdateUserInfoResult getOutput() {
		return (UpdateUserInfoResult) GetResultObject();
	}

	public UpdateUserInfoInvokeItem(String data) {
		String pattern = "/api/v1/account/user/update";
		HashMap<String, String> mRequestParams = new HashMap<String, String>();
		// The whole update travels as one string under the key data, so its format is up to the
		// caller; no encoding or check happens here.
		mRequestParams.put("data", data);
		SetRequestParams(mRequestParams);
		SetHeaders(SoldeVelApplication.getHeader());
		SetMethod("POST");
		SetUrl(APIUrlConfig.GetBaseUrl() + pattern);
	}

	@Override
	protected Object DeserializeResult(String responseBody) {
		UpdateUserInfoResult result = new UpdateUserInfoResult();
		L.e("userEntity----------->>" + responseBody);
		if (!TextUtils.isEmpty(responseBody)) {
			try {
				JSONObject jsonObject = new JSONObject(responseBody);
				if (jsonObject != null) {
					result.code = jsonObject.optInt("code");
					result.dialog = jsonObject.optString("msg");
					JSONObject jsonObjectData = jsonObject.optJSONObject("data");
					// Without a data object in the reply, userEntity stays null even though code
					// and dialog are set.
					if (jsonObjectData != null) {
						result.userEntity=DeseralizeLZUserentity.deseralizeLZUserentity(jsonObjectData);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
