/*
 * Builds a POST to the station get endpoint with an empty parameter map and parses the reply the
 * same way as the station detail item. It copies code and msg into the result and, when a data
 * object is present, turns it into a Station through DeseralizeStation. getOutput returns the
 * parsed object cast to the nested result type.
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

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取充电站数据
 */
public class UploadMyLocationInvokeItem extends HttpInvokeItem {
	/**
	 * This nested GetStationDetailResult is a separate type from the same-named class in
	 * GetStationDetailInvokeItem, so the two cannot be cast to each other.
	 */
	public class GetStationDetailResult extends HttpInvokeResult {
		public Station station;
	}

	public GetStationDetailResult getOutput() {
		return (GetStationDetailResult) this.GetResultObject();
	}

	@Override
	protected Object DeserializeResult(String jsonData) {
		GetStationDetailResult result = new GetStationDetailResult();
		L.e("GetStationDetailResult----------->>"+jsonData);
		// A null or empty reply returns the result with its fields untouched and its station null.
		if (TextUtils.isEmpty(jsonData)) {
			return result;
		}
		
		// A JSONException thrown inside this block is caught below, which prints the stack trace
		// and still returns the result, so fields set before the failure are kept.
		try {
			JSONObject json = new JSONObject(jsonData);
			if (json == null) {
				return result;
			}
			
			result.code = json.optInt("code");
			result.dialog = json.optString("msg");
			
			JSONObject jsonStation = json.optJSONObject("data");
			if (jsonStation == null) {
				return result;
			}
			
			result.station = DeseralizeStation.deseralizeStation(jsonStation);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public UploadMyLocationInvokeItem(long latitude, long longitude)
	{
		String url = "/api/v1/station/station/get";
		HashMap<String, String> requestParams = new HashMap<String, String>();
		SetRequestParams(requestParams);
		SetHeaders(SoldeVelApplication.getHeader());
		SetMethod("POST");
		SetUrl(APIUrlConfig.GetBaseUrl() + url);
	}
}
