/*
 * Builds a POST request to the about endpoint under APIUrlConfig's base URL, with the app id and
 * APP_VERSION as parameters and the application headers. DeserializeResult turns the response body
 * into an AboutUsResult, and getOutput casts GetResultObject() back to that type. Parsing never
 * throws: a blank or malformed body still yields a result object, with fields left at their
 * defaults.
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

public class AboutUsInvokeItem extends HttpInvokeItem {

	/**
	 * Non-static inner class, so each instance is tied to an AboutUsInvokeItem; it adds title and
	 * content to the code and dialog fields inherited from HttpInvokeResult.
	 */
	public class AboutUsResult extends HttpInvokeResult {
		public String title;
		public String content;

	}

	/**
	 * A null stored result casts to null; any object that is not an AboutUsResult throws
	 * ClassCastException.
	 */
	public AboutUsResult getOutput() {
		return (AboutUsResult) this.GetResultObject();
	}

	public AboutUsInvokeItem() {
		String pattern = "/api/v1/misc/about/get";
		// Sent as POST parameters together with the headers from SoldeVelApplication.getHeader().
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
		AboutUsResult aur = new AboutUsResult();
		L.e("about----------->>" + responseBody);
		// A null or empty body skips parsing, so title and content stay null.
		if (!TextUtils.isEmpty(responseBody)) {
			try {
				JSONObject result = new JSONObject(responseBody);
				if (result != null) {
					// optInt and optString give 0 and "" for missing keys instead of throwing; the
					// server's "msg" lands in dialog.
					aur.code = result.optInt("code");
					aur.dialog=result.optString("msg");
					JSONObject jData = result.optJSONObject("data");
					if (jData != null) {
						aur.title  =jData.optString("title");
						aur.content  =jData.optString("content");
					
					}
				}
			} catch (JSONException e) {
				// Only the JSONObject constructor throws here, so on malformed JSON the result
				// keeps all its defaults and is still returned.
				e.printStackTrace();
			}
		}

		return aur;
	}
}
