/*
 * Requests one page of devices for a given station and parses the reply's data array into a list
 * of Device. The constructor sends the station id together with an offset and limit computed from
 * a zero-based page index. DeserializeResult reads code and msg and then passes the array to
 * DeseralizeDevice.deseralizeDevices. getOutput casts the stored result back.
 */
package com.soldevel.lianzhuang.invokeitems.personal;

import android.text.TextUtils;

import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.config.APIUrlConfig;
import com.soldevel.lianzhuang.deseralize.DeseralizeDevice;
import com.soldevel.lianzhuang.entitiy.Device;
import com.soldevel.lianzhuang.entitiy.HttpInvokeResult;
import com.soldevel.cdotapp.utils.L;
import com.soldevel.library.net.HttpInvokeItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDeviceListInvokeItem extends HttpInvokeItem{
	public class GetDeviceListResult extends HttpInvokeResult {
		/**
		 * Null when data is missing or is not a JSON array, and also when the body is empty or
		 * cannot be parsed.
		 */
		public ArrayList<Device> list;
	}
	
	public GetDeviceListResult getOutput(){
		return (GetDeviceListResult)GetResultObject();
	}

	public GetDeviceListInvokeItem(int page_count,int station_id) {
		String uri="/api/v1/station/device/search";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("station_id", String.valueOf(station_id));
		// The page size is fixed at 10, so page_count 3 becomes offset 30 with limit 10, and
		// page_count 0 starts at offset 0.
		int limit=10;
		map.put("offset", String.valueOf(page_count*Integer.valueOf(limit)));
		map.put("limit", String.valueOf(limit));
		SetRequestParams(map);
		SetHeaders(SoldeVelApplication.getHeader());
		SetMethod("POST");
		SetUrl(APIUrlConfig.GetBaseUrl() + uri);
	}

	@Override
	protected Object DeserializeResult(String result) {
		GetDeviceListResult invokeResult=new GetDeviceListResult();
		L.e("Device----------->>"+result);
		if(!TextUtils.isEmpty(result)){
			try {
				JSONObject jObject=new JSONObject(result);
				if(jObject!=null){
					invokeResult.code=jObject.optInt("code");
					invokeResult.dialog=jObject.optString("msg");
					JSONArray data=jObject.optJSONArray("data");
					if(data!=null){
						invokeResult.list=DeseralizeDevice.deseralizeDevices(data);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return invokeResult;
	}
	
}
