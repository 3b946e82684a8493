/*
 * Posts the old, new and confirmation passwords to the password-update endpoint with the
 * application headers. The reply is reduced to an UpdatePasswordResult that holds only the
 * inherited code and dialog message. getOutput casts the stored result object back to that type.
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

public class UpdatePasswordInvokeItem extends HttpInvokeItem {

	/**
	 * Adds no fields; callers read success or failure from the inherited code and dialog.
	 */
	public class UpdatePasswordResult extends HttpInvokeResult {
		

	}

	public UpdatePasswordResult getOutput() {
		return (UpdatePasswordResult) this.GetResultObject();
	}

	/**
	 * The three strings are sent exactly as given, with no local checks, so any comparison of new
	 * and confirm is left to the server.
	 */
	public UpdatePasswordInvokeItem(String old_pwd,String newpwd,String conpwd) {
		String pattern = "/api/v1/account/pwd/update";
		HashMap<String, String> mRequestParams = new HashMap<String, String>();
		mRequestParams.put("oldPwd", old_pwd);
		mRequestParams.put("newPwd", newpwd);
		mRequestParams.put("confirm", conpwd);

		this.SetRequestParams(mRequestParams);
		this.SetHeaders(SoldeVelApplication.getHeader());
		this.SetMethod("POST");

		this.SetUrl(APIUrlConfig.GetBaseUrl() + pattern);
	}

	@Override
	protected Object DeserializeResult(String responseBody) {
		UpdatePasswordResult usr = new UpdatePasswordResult();
		L.e("update_password----------->>" + responseBody);
		// A null or empty body skips parsing and returns a result with default code and dialog.
		if (!TextUtils.isEmpty(responseBody)) {

			try {
				JSONObject result = new JSONObject(responseBody);
				if (result != null) {
					// optInt gives 0 when "code" is missing; optString gives "" when "msg" is
					// missing.
					usr.code = result.optInt("code");
					usr.dialog = result.optString("msg");
					result.optJSONObject("data");

				}

			} catch (JSONException e) {
				// Only malformed JSON reaches here, before any field is assigned.
				e.printStackTrace();
			}
		}

		return usr;
	}
}
