/*
 * Fetches one page of the account's devices and parses the reply into Device objects. The
 * constructor builds a POST with offset and limit. DeserializeResult reads the reply's code, msg
 * and data array into a GetMySoldeVelListResult, and getOutput casts the stored result object back
 * to that type.
 */
package com.soldevel.lianzhuang.invokeitems.personal;

import android.text.TextUtils;

import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.config.APIUrlConfig;
import com.soldevel.lianzhuang.deseralize.DeseralizeDevice;
import com.soldevel.lianzhuang.entitiy.Device;
import com.soldevel.lianzhuang.entitiy.HttpInvokeResult;
import com.soldevel.cdotapp.utils.L;
import com.soldevel.library.net.HttpInvokeItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMySoldeVelListInvokeItem extends HttpInvokeItem {
	public class GetMySoldeVelListResult extends HttpInvokeResult {
		public ArrayList<Device> list;
	}

	public GetMySoldeVelListResult getOutput() {
		return (GetMySoldeVelListResult) GetResultObject();
	}

	public GetMySoldeVelListInvokeItem(int page) {
		String pattern = "/api/v1/account/device/search";
		HashMap<String, String> mRequestParams = new HashMap<String, String>();
		// Unlike the favorites and help requests, the page number is sent as the offset without
		// scaling: page 2 sends offset "2" with limit 10.
		mRequestParams.put("offset", String.valueOf(page));
		mRequestParams.put("limit", "10");
		SetRequestParams(mRequestParams);
		SetHeaders(SoldeVelApplication.getHeader());
		SetMethod("POST");
		SetUrl(APIUrlConfig.GetBaseUrl() + pattern);
	}

	@Override
	protected Object DeserializeResult(String responseBody) {
		GetMySoldeVelListResult result = new GetMySoldeVelListResult();
		L.e("Device----------->>" + responseBody);
		if (!TextUtils.isEmpty(responseBody)) {
			try {
				JSONObject jsonObject = new JSONObject(responseBody);
				if (jsonObject != null) {
					// optInt returns 0 for a missing or non-numeric code, and optString returns an
					// empty string for a missing msg.
					result.code = jsonObject.optInt("code");
					result.dialog = jsonObject.optString("msg");
					JSONArray jsonArray = jsonObject.optJSONArray("data");
					if (jsonArray != null) {
						result.list = DeseralizeDevice.deseralizeDevices(jsonArray);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
