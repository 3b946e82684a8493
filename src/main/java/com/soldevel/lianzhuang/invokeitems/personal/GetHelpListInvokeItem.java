/*
 * Requests one page of help entries from the server and turns the JSON reply into Help objects.
 * The constructor sets URL, method, headers and form parameters through the HttpInvokeItem
 * setters. DeserializeResult maps a reply body to a GetHelpListResult, and getOutput casts the
 * base class's stored result object back to that type.
 */
package com.soldevel.lianzhuang.invokeitems.personal;

import android.text.TextUtils;

import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.config.APIUrlConfig;
import com.soldevel.lianzhuang.deseralize.DeseralizeHelp;
import com.soldevel.lianzhuang.entitiy.Help;
import com.soldevel.lianzhuang.entitiy.HttpInvokeResult;
import com.soldevel.cdotapp.utils.L;
import com.soldevel.library.net.HttpInvokeItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetHelpListInvokeItem extends HttpInvokeItem {
	public class GetHelpListResult extends HttpInvokeResult {
		public ArrayList<Help> list;
	}

	public GetHelpListResult getOutput() {
		return (GetHelpListResult) GetResultObject();
	}

	public GetHelpListInvokeItem(int page) {
		String pattern = "/api/v1/misc/help/search";
		HashMap<String, String> mRequestParams = new HashMap<String, String>();
		// "offset" counts entries: the page times the page size of 10.
		mRequestParams.put("offset", String.valueOf(page * 10));
		// The fixed limit of 10 matches the multiplier in offset, so page 2 asks for up to 10
		// entries starting at entry 20.
		mRequestParams.put("limit", "10");
		mRequestParams.put("app", "ANDROID.example");
		mRequestParams.put("version", SoldeVelApplication.APP_VERSION);
		SetRequestParams(mRequestParams);
		SetHeaders(SoldeVelApplication.getHeader());
		SetMethod("POST");
		SetUrl(APIUrlConfig.GetBaseUrl() + pattern);
	}

	@Override
	protected Object DeserializeResult(String responseBody) {
		GetHelpListResult result = new GetHelpListResult();
		L.e("help----------->>" + responseBody);
		// A null or empty body skips parsing, so the returned result has none of its fields set
		// from a reply and list stays null.
		if (!TextUtils.isEmpty(responseBody)) {
			try {
				JSONObject jsonObject = new JSONObject(responseBody);
				if (jsonObject != null) {
					result.code = jsonObject.optInt("code");
					result.dialog = jsonObject.optString("msg");
					JSONArray jsonArray = jsonObject.optJSONArray("data");
					// When data is absent or not an array, list stays null rather than empty, so
					// callers need a null check.
					if (jsonArray != null) {
						result.list = DeseralizeHelp.deseralizeHelps(jsonArray);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
