/*
 * Fetches one page of the account's favorite stations and parses the reply into Station objects.
 * The constructor prepares a POST with offset and limit. DeserializeResult fills a
 * GetMyCollectListResult from the reply's code, msg and data array, and getOutput casts the stored
 * result object back to that type.
 */
package com.soldevel.lianzhuang.invokeitems.personal;

import android.text.TextUtils;

import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.config.APIUrlConfig;
import com.soldevel.lianzhuang.deseralize.DeseralizeStation;
import com.soldevel.lianzhuang.entitiy.HttpInvokeResult;
import com.soldevel.lianzhuang.entitiy.Station;
import com.soldevel.cdotapp.utils.L;
import com.soldevel.library.net.HttpInvokeItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMyCollectListInvokeItem extends HttpInvokeItem {
	public class GetMyCollectListResult extends HttpInvokeResult {
		public ArrayList<Station> list;
	}

	public GetMyCollectListResult getOutput() {
		return (GetMyCollectListResult) GetResultObject();
	}

	public GetMyCollectListInvokeItem(int page) {
		String pattern = "/api/v1/account/favorite/search";
		HashMap<String, String> mRequestParams = new HashMap<String, String>();
		// Integer.valueOf("10") yields 10, so the offset is ten entries per page: page 3 sends
		// "30" with a limit of 10.
		mRequestParams.put("offset", String.valueOf(Integer.valueOf("10")
				* page));
		mRequestParams.put("limit", "10");
		SetRequestParams(mRequestParams);
		SetHeaders(SoldeVelApplication.getHeader());
		SetMethod("POST");
		SetUrl(APIUrlConfig.GetBaseUrl() + pattern);
	}

	@Override
	protected Object DeserializeResult(String responseBody) {
		GetMyCollectListResult result = new GetMyCollectListResult();
		L.e("Collect----------->>" + responseBody);
		if (!TextUtils.isEmpty(responseBody)) {
			try {
				JSONObject jsonObject = new JSONObject(responseBody);
				if (jsonObject != null) {
					result.code = jsonObject.optInt("code");
					result.dialog = jsonObject.optString("msg");
					JSONArray jsonArray = jsonObject.optJSONArray("data");
					if (jsonArray != null) {
						result.list = DeseralizeStation
								.deseralizeStations(jsonArray);
					}
				}
			} catch (JSONException e) {
				// A body that is not valid JSON is printed here rather than thrown, so the method
				// still returns a result object, with list left null.
				e.printStackTrace();
			}
		}
		return result;
	}
}
