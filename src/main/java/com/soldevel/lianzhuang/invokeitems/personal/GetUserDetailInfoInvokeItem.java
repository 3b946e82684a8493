/*
 * Fetches the account's user record and parses the reply's data object into an LZUserEntity. The
 * constructor sets only URL, method and shared headers. DeserializeResult reads code and msg
 * before passing data to DeseralizeLZUserentity, and getOutput casts the stored result object back
 * to GetUserDetailInfoResult.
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

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserDetailInfoInvokeItem extends HttpInvokeItem {
	public class GetUserDetailInfoResult extends HttpInvokeResult {
		public LZUserEntity userEntity;
	}

	public GetUserDetailInfoResult getOutput() {
		return (GetUserDetailInfoResult) GetResultObject();
	}

	/**
	 * No request parameters are set; the request consists of the path, the POST method and the
	 * shared headers.
	 */
	public GetUserDetailInfoInvokeItem() {
		String pattern = "/api/v1/account/user/get";
		SetHeaders(SoldeVelApplication.getHeader());
		SetMethod("POST");
		SetUrl(APIUrlConfig.GetBaseUrl() + pattern);
	}

	@Override
	protected Object DeserializeResult(String responseBody) {
		GetUserDetailInfoResult result = new GetUserDetailInfoResult();
		L.e("userEntity----------->>" + responseBody);
		if (!TextUtils.isEmpty(responseBody)) {
			try {
				JSONObject jsonObject = new JSONObject(responseBody);
				if (jsonObject != null) {
					result.code = jsonObject.optInt("code");
					result.dialog = jsonObject.optString("msg");
					JSONObject jsonObjectData = jsonObject.optJSONObject("data");
					// Without a data object, userEntity stays null while code and dialog are still
					// filled.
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
