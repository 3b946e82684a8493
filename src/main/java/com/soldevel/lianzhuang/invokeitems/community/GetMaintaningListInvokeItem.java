/*
 * Requests one page of maintenance-channel search results by POST and parses the reply into a
 * code, a message and a list of Maintaning items. The constructor fixes the query,
 * DeserializeResult maps a response body onto a GetMaintaningListResult, and getOutput casts the
 * stored result object back to that type.
 */
package com.soldevel.lianzhuang.invokeitems.community;

import android.text.TextUtils;

import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.config.APIUrlConfig;
import com.soldevel.lianzhuang.deseralize.DeseralizeMaintaning;
import com.soldevel.lianzhuang.entitiy.HttpInvokeResult;
import com.soldevel.lianzhuang.entitiy.Maintaning;
import com.soldevel.cdotapp.utils.L;
import com.soldevel.library.net.HttpInvokeItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMaintaningListInvokeItem extends HttpInvokeItem {
	//分页 每页10条
	public GetMaintaningListInvokeItem(int needPage){
		String pattern="/api/v1/misc/maintenancechannel/search";
		HashMap<String, String> mRequestParams = new HashMap<String, String>();
		// needPage is sent as offset exactly as given, with limit fixed at 10; needPage 3 gives
		// offset=3 and limit=10.
		mRequestParams.put("offset",String.valueOf(needPage));
		mRequestParams.put("limit","10");
		this.SetRequestParams(mRequestParams);
		this.SetHeaders(SoldeVelApplication.getHeader());
		this.SetMethod("POST");
		this.SetUrl(APIUrlConfig.GetBaseUrl() + pattern);
	}
	
	@Override
	protected Object DeserializeResult(String responseBody) {
		GetMaintaningListResult result = new GetMaintaningListResult();
		L.e("DistributionChannle----------->>"+ responseBody);
		// An empty or null body returns a result whose fields keep their defaults.
		if (TextUtils.isEmpty(responseBody)) 
			return result;
		try{
			JSONObject entity = new JSONObject(responseBody);
			if(entity==null)
				return result;			
			// Missing code or msg keys become 0 and an empty string through optInt and optString.
			result.code = entity.optInt("code");
			result.dialog = entity.optString("msg");
			JSONArray data = entity.optJSONArray("data");
			// A missing or non-array data value leaves list null.
			if(data!=null)
				result.list=DeseralizeMaintaning.deseralizeMaintanings(data);
		}catch(JSONException e){
			// A parse failure is only printed, so a malformed reply still yields a result object
			// rather than an exception.
			e.printStackTrace();
		}
		return result;
	}

	public GetMaintaningListResult getOutput(){
		return (GetMaintaningListResult)GetResultObject();
	}
	
	public class GetMaintaningListResult extends HttpInvokeResult{
		public ArrayList<Maintaning> list;
	}
         
}
