/*
 * Fetches one page of the account's deposit orders and parses them into RechargeRecord objects.
 * The constructor builds a POST carrying offset and limit. DeserializeResult fills a
 * GetRechargeRecordListResult from the reply's code, msg and data array, and getOutput casts the
 * stored result object back to that type.
 */
package com.soldevel.lianzhuang.invokeitems.personal;

import android.text.TextUtils;

import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.config.APIUrlConfig;
import com.soldevel.lianzhuang.deseralize.DeseralizeRechargeRecord;
import com.soldevel.lianzhuang.entitiy.HttpInvokeResult;
import com.soldevel.lianzhuang.entitiy.RechargeRecord;
import com.soldevel.cdotapp.utils.L;
import com.soldevel.library.net.HttpInvokeItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetRechargeRecordListInvokeItem extends HttpInvokeItem {
	public class GetRechargeRecordListResult extends HttpInvokeResult {
		public ArrayList<RechargeRecord> list;
	}

	public GetRechargeRecordListResult getOutput() {
		return (GetRechargeRecordListResult) GetResultObject();
	}

	public GetRechargeRecordListInvokeItem(int page) {
		String pattern = "/api/v1/account/depositorder/search";
		HashMap<String, String> mRequestParams = new HashMap<String, String>();
		// The page value goes out as the offset without scaling, so page 1 sends offset "1" and
		// limit "10".
		mRequestParams.put("offset", String.valueOf(page));
		mRequestParams.put("limit", "10");
		SetRequestParams(mRequestParams);
		SetHeaders(SoldeVelApplication.getHeader());
		SetMethod("POST");
		SetUrl(APIUrlConfig.GetBaseUrl() + pattern);
	}

	@Override
	protected Object DeserializeResult(String responseBody) {
		GetRechargeRecordListResult result = new GetRechargeRecordListResult();
		L.e("RechargeRecord----------->>" + responseBody);
		// A null or empty body returns the fresh result with list null.
		if (!TextUtils.isEmpty(responseBody)) {
			try {
				JSONObject jsonObject = new JSONObject(responseBody);
				if (jsonObject != null) {
					result.code = jsonObject.optInt("code");
					result.dialog = jsonObject.optString("msg");
					JSONArray jsonArray = jsonObject.optJSONArray("data");
					if (jsonArray != null) {
						result.list = DeseralizeRechargeRecord.deseralizeRechargeRecords(jsonArray);
					}
				}
			} catch (JSONException e) {
				// Malformed JSON is printed and swallowed; the result keeps whatever fields were
				// set before the exception.
				e.printStackTrace();
			}
		}
		return result;
	}
}
