/*
 * Creates a deposit order from the given pay_type and payment values, and reads back the order
 * number and payment info from the reply. The constructor posts both values as form parameters.
 * DeserializeResult reads code, msg and the data object into a RechargeResult, and getOutput casts
 * the stored result object back to that type.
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

public class RechargeInvokeItem extends HttpInvokeItem {
	public class RechargeResult extends HttpInvokeResult {
		/**
		 * Both fields start as empty strings, so a reply without data leaves them "" rather than
		 * null.
		 */
		public String order_number = "";
		public String pay_info = "";
	}

	public RechargeResult getOutput() {
		return (RechargeResult) GetResultObject();
	}

	public RechargeInvokeItem(String pay_type, String payment) {
		String pattern = "/api/v1/account/depositorder/add";
		HashMap<String, String> mRequestParams = new HashMap<String, String>();
		mRequestParams.put("pay_type", pay_type);
		mRequestParams.put("payment", payment);
		SetRequestParams(mRequestParams);
		SetHeaders(SoldeVelApplication.getHeader());
		SetMethod("POST");
		SetUrl(APIUrlConfig.GetBaseUrl() + pattern);
	}

	@Override
	protected Object DeserializeResult(String responseBody) {
		RechargeResult result = new RechargeResult();
		L.e("recharge----------->>" + responseBody);
		if (!TextUtils.isEmpty(responseBody)) {
			try {
				JSONObject jsonObject = new JSONObject(responseBody);
				if (jsonObject != null) {
					result.code = jsonObject.optInt("code");
					result.dialog = jsonObject.optString("msg");
					JSONObject jsonObjectData = jsonObject.optJSONObject("data");
					if (jsonObjectData != null) {
						// optString also returns "" for a missing key, so both fields stay
						// non-null whenever data is present.
						result.order_number=jsonObjectData.optString("order_number");
						result.pay_info=jsonObjectData.optString("pay_info");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
