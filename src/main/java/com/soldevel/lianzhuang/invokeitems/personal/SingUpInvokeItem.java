/*
 * Sends a parameterless POST to the account wallet draw path and keeps only the reply's code and
 * msg. DeserializeResult fills an otherwise empty SingUpResult, and getOutput casts the stored
 * result object back to that type.
 */
package com.soldevel.lianzhuang.invokeitems.personal;

import android.text.TextUtils;

import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.config.APIUrlConfig;
import com.soldevel.lianzhuang.entitiy.HttpInvokeResult;
import com.soldevel.cdotapp.utils.L;
import com.soldevel.library.net.HttpInvokeItem;

import org.json.JSONException;
import org.json.JSONObject;

public class SingUpInvokeItem extends HttpInvokeItem {
	public class SingUpResult extends HttpInvokeResult {
	}

	public SingUpResult getOutput() {
		return (SingUpResult) GetResultObject();
	}

	public SingUpInvokeItem() {
		String pattern = "/api/v1/account/wallet/draw";
		SetHeaders(SoldeVelApplication.getHeader());
		SetMethod("POST");
		SetUrl(APIUrlConfig.GetBaseUrl() + pattern);
	}

	@Override
	protected Object DeserializeResult(String responseBody) {
		SingUpResult result = new SingUpResult();
		L.e("singUp----------->>" + responseBody);
		// A null or empty body returns the result without code or dialog being set; malformed JSON
		// is printed rather than thrown.
		if (!TextUtils.isEmpty(responseBody)) {
			try {
				JSONObject jsonObject = new JSONObject(responseBody);
				if (jsonObject != null) {
					result.code = jsonObject.optInt("code");
					result.dialog = jsonObject.optString("msg");
					jsonObject.optJSONObject("data");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
