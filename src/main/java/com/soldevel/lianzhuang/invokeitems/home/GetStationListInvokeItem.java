/*
 * Searches charging stations, optionally by a location string, and parses the reply into a result
 * carrying a code, a message and a list of Station objects. The constructor prepares a POST to the
 * search endpoint. DeserializeResult walks from data to data.stations and hands that array to
 * DeseralizeStation.deseralizeStations. getOutput returns the parsed object cast to the nested
 * result type.
 */
package com.soldevel.lianzhuang.invokeitems.home;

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

/**
 * 获取充电站数据
 */
public class GetStationListInvokeItem extends HttpInvokeItem {
	public class GetStationListResult extends HttpInvokeResult {
		public ArrayList<Station> list;
	}

	public GetStationListResult getOutput() {
		return (GetStationListResult) this.GetResultObject();
	}

	@Override
	protected Object DeserializeResult(String jsonData) {
		GetStationListResult result = new GetStationListResult();
		L.e("GetStationListResult----------->>"+jsonData);
		if (TextUtils.isEmpty(jsonData)) {
			return result;
		}
		
		try {
			JSONObject json = new JSONObject(jsonData);
			if (json == null) {
				return result;
			}
			
			// optInt and optString fall back to 0 and an empty string when a key is absent, so a
			// missing code reads the same as code 0.
			result.code = json.optInt("code");
			result.dialog = json.optString("msg");
			
			JSONObject jsonData1 = json.optJSONObject("data");
			if (jsonData1 == null) {
				return result;
			}
			
			// The list stays null, not empty, when either data or its stations array is missing,
			// so callers must check for null before iterating.
			JSONArray jsonArray = jsonData1.optJSONArray("stations");
			if (jsonArray == null) {
				return result;
			}
			
			result.list = DeseralizeStation.deseralizeStations(jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public GetStationListInvokeItem(String location)
	{
		String url = "/api/v1/station/station/search";
		HashMap<String, String> requestParams = new HashMap<String, String>();
		// A null or empty location sends no data parameter at all, which leaves the parameter map
		// empty.
		if (!TextUtils.isEmpty(location)) {
			requestParams.put("data", location);
		}
		SetRequestParams(requestParams);
		SetHeaders(SoldeVelApplication.getHeader());
		SetMethod("POST");
		SetUrl(APIUrlConfig.GetBaseUrl() + url);
	}
}
