/*
 * Asks the server to unbind the device with the given number and reports only the reply's code and
 * msg. The constructor posts the number as device_number. DeserializeResult fills an otherwise
 * empty UnBindDeviceResult, and getOutput casts the stored result object back to that type.
 */
package com.soldevel.lianzhuang.invokeitems.personal;

import android.text.TextUtils;

import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.config.APIUrlConfig;
import com.soldevel.lianzhuang.entitiy.HttpInvokeResult;
import com.soldevel.cdotapp.utils.L;
import com.soldevel.library.net.HttpInvokeItem;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UnBindDeviceInvokeItem extends HttpInvokeItem {
	public class UnBindDeviceResult extends HttpInvokeResult {
	}

	public UnBindDeviceResult getOutput() {
		return (UnBindDeviceResult) GetResultObject();
	}

	public UnBindDeviceInvokeItem(String deviceNumber) {
		String pattern = "/api/v1/account/device/unbind";
		HashMap<String, String> mRequestParams = new HashMap<String, String>();
		// The device number is passed through unchanged; nothing here checks it for null or empty.
		mRequestParams.put("device_number", deviceNumber);
		SetRequestParams(mRequestParams);
		SetHeaders(SoldeVelApplication.getHeader());
		SetMethod("POST");
		SetUrl(APIUrlConfig.GetBaseUrl() + pattern);
	}

	@Override
	protected Object DeserializeResult(String responseBody) {
		UnBindDeviceResult result = new UnBindDeviceResult();
		L.e("unBind----------->>" + responseBody);
		if (!TextUtils.isEmpty(responseBody)) {
			try {
				JSONObject jsonObject = new JSONObject(responseBody);
				if (jsonObject != null) {
					// Only code and dialog are filled, since the result type declares no fields of
					// its own.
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
