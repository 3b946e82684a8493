/*
 * Requests one page of sales-channel search results by POST and parses the reply into a code, a
 * message and a list of DistributionChannle items. The constructor sets the parameters, headers,
 * method and URL; DeserializeResult builds a GetDistributionChannleListResult from a response
 * body, and getOutput returns the stored result object cast to that type.
 */
package com.soldevel.lianzhuang.invokeitems.community;

import android.text.TextUtils;

import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.config.APIUrlConfig;
import com.soldevel.lianzhuang.deseralize.DeseralizeDistributionChannle;
import com.soldevel.lianzhuang.entitiy.DistributionChannle;
import com.soldevel.lianzhuang.entitiy.HttpInvokeResult;
import com.soldevel.cdotapp.utils.L;
import com.soldevel.library.net.HttpInvokeItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDistributionChannleListInvokeItem extends HttpInvokeItem {
	//分页 每页10条
	public GetDistributionChannleListInvokeItem(int needPage){
		String pattern="/api/v1/misc/saleschannel/search";
		HashMap<String, String> mRequestParams = new HashMap<String, String>();
		// needPage goes out as offset unchanged and limit is always 10, e.g. needPage 0 sends
		// offset=0 and limit=10.
		mRequestParams.put("offset",String.valueOf(needPage));
		mRequestParams.put("limit","10");
		this.SetRequestParams(mRequestParams);
		this.SetHeaders(SoldeVelApplication.getHeader());
		this.SetMethod("POST");
		this.SetUrl(APIUrlConfig.GetBaseUrl() + pattern);
	}
	
	@Override
	protected Object DeserializeResult(String responseBody) {
		GetDistributionChannleListResult result = new GetDistributionChannleListResult();
		L.e("DistributionChannle----------->>"+ responseBody);
		// Null or empty input leaves code, dialog and list at their defaults.
		if (TextUtils.isEmpty(responseBody)) 
			return result;
		try{
			JSONObject entity = new JSONObject(responseBody);
			if(entity==null)
				return result;			
			result.code = entity.optInt("code");
			result.dialog = entity.optString("msg");
			// optJSONArray returns null for a missing or non-array data value, in which case list
			// stays null instead of becoming an empty list.
			JSONArray data = entity.optJSONArray("data");
			if(data!=null)
				result.list=DeseralizeDistributionChannle.deseralizeDistributionChannles(data);
		}catch(JSONException e){
			// Parse errors are swallowed here, so the caller gets whatever fields were set before
			// the exception.
			e.printStackTrace();
		}
		return result;
	}

	public GetDistributionChannleListResult getOutput(){
		// A null stored result casts to null; an object of another type would throw
		// ClassCastException.
		return (GetDistributionChannleListResult)GetResultObject();
	}
	
	public class GetDistributionChannleListResult extends HttpInvokeResult{
		public ArrayList<DistributionChannle> list;
	}
         
}
