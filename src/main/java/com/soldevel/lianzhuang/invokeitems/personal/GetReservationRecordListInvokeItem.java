/*
 * Fetches one page of the account's booking orders and parses them into ReservationRecord objects.
 * The constructor prepares a POST with paging parameters. DeserializeResult reads code, msg and
 * the data array into a GetReservationRecordListResult, and getOutput casts the stored result
 * object back to that type.
 */
package com.soldevel.lianzhuang.invokeitems.personal;

import android.text.TextUtils;

import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.config.APIUrlConfig;
import com.soldevel.lianzhuang.deseralize.DeseralizeReservationRecord;
import com.soldevel.lianzhuang.entitiy.HttpInvokeResult;
import com.soldevel.lianzhuang.entitiy.ReservationRecord;
import com.soldevel.cdotapp.utils.L;
import com.soldevel.library.net.HttpInvokeItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetReservationRecordListInvokeItem extends HttpInvokeItem {
	public class GetReservationRecordListResult extends HttpInvokeResult {
		public ArrayList<ReservationRecord> list;
	}

	/**
	 * The cast succeeds only if the stored result object is a GetReservationRecordListResult or
	 * null; any other type throws ClassCastException.
	 */
	public GetReservationRecordListResult getOutput() {
		return (GetReservationRecordListResult) GetResultObject();
	}

	public GetReservationRecordListInvokeItem(int page) {
		String pattern = "/api/v1/account/bookorder/search";
		HashMap<String, String> mRequestParams = new HashMap<String, String>();
		// "offset" counts entries: the page times the page size of 10.
		mRequestParams.put("offset", String.valueOf(page * 10));
		// The limit of 10 has to stay equal to the offset multiplier, or pages would overlap or
		// skip entries: page 1 covers entries 10 through 19.
		mRequestParams.put("limit", "10");
		SetRequestParams(mRequestParams);
		SetHeaders(SoldeVelApplication.getHeader());
		SetMethod("POST");
		SetUrl(APIUrlConfig.GetBaseUrl() + pattern);
	}

	@Override
	protected Object DeserializeResult(String responseBody) {
		GetReservationRecordListResult result = new GetReservationRecordListResult();
		L.e("ReservationRecord----------->>" + responseBody);
		if (!TextUtils.isEmpty(responseBody)) {
			try {
				JSONObject jsonObject = new JSONObject(responseBody);
				if (jsonObject != null) {
					result.code = jsonObject.optInt("code");
					result.dialog = jsonObject.optString("msg");
					JSONArray jsonArray = jsonObject.optJSONArray("data");
					// A missing or non-array data leaves list null rather than empty.
					if (jsonArray != null) {
						result.list = DeseralizeReservationRecord.deseralizeReservationRecords(jsonArray);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
