/*
 * Sends a POST to the version endpoint with the app id, APP_VERSION and the application headers.
 * The server's reply is parsed into a CheckUpdateResult carrying name, version, explanation and
 * download url. getOutput casts GetResultObject() to that type. An empty or unparsable body still
 * returns a result, with every field at its default.
 */
package com.soldevel.lianzhuang.invokeitems.setting;

import android.text.TextUtils;

import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.config.APIUrlConfig;
import com.soldevel.lianzhuang.entitiy.HttpInvokeResult;
import com.soldevel.cdotapp.utils.L;
import com.soldevel.library.net.HttpInvokeItem;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdateInvokeItem extends HttpInvokeItem {

	/**
	 * Fields hold the server's "data" object; all four stay null when "data" is absent or the body
	 * is empty.
	 */
	public class CheckUpdateResult extends HttpInvokeResult {
		public String name;
		public String version;
		public String explanation;
		public String url;
	}

	/**
	 * Returns null if no result object is stored, or throws ClassCastException if it is of another
	 * type.
	 */
	public CheckUpdateResult getOutput() {
		return (CheckUpdateResult) this.GetResultObject();
	}

	public CheckUpdateInvokeItem() {
		String pattern = "/api/v1/misc/version/get";
		HashMap<String, String> mRequestParams = new HashMap<String, String>();
		mRequestParams.put("app", "ANDROID.charging.example");
		
		mRequestParams.put("version", SoldeVelApplication.APP_VERSION);
		this.SetRequestParams(mRequestParams);
		this.SetHeaders(SoldeVelApplication.getHeader());
		this.SetMethod("POST");

		this.SetUrl(APIUrlConfig.GetBaseUrl() + pattern);
	}

	@Override
	protected Object DeserializeResult(String responseBody) {
		CheckUpdateResult cur = new CheckUpdateResult();
		L.e("check_update----------->>" + responseBody);
		// TextUtils.isEmpty treats null and "" alike, so neither reaches the JSON parser.
		if (!TextUtils.isEmpty(responseBody)) {

			try {
				JSONObject result = new JSONObject(responseBody);
				if (result != null) {
					// Missing "code" yields 0 and missing "msg" yields "", because the opt getters
					// never throw.
					cur.code = result.optInt("code");
					cur.dialog = result.optString("msg");
					JSONObject jData = result.optJSONObject("data");
					// Inside "data", any key the server omits becomes "" rather than null.
					if (jData != null) {

						cur.name = jData.optString("name");
						cur.version = jData.optString("version");
						cur.explanation = jData.optString("explanation");
						cur.url = jData.optString("url");
					}

				}

			} catch (JSONException e) {
				// Malformed JSON fails in the constructor before any field is set, so the returned
				// result carries only defaults.
				e.printStackTrace();
			}
		}

		return cur;
	}
}
