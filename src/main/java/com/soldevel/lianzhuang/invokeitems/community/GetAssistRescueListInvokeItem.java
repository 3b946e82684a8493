/*
 * Requests one page of assistance-channel search results by POST and parses the reply into a code,
 * a message and a list of AssistRescue items. The constructor fixes the query, DeserializeResult
 * maps a response body onto a GetAssistRescueListResult, and getOutput casts the stored result
 * object back to that type.
 */
package com.soldevel.lianzhuang.invokeitems.community;

import android.text.TextUtils;

import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.config.APIUrlConfig;
import com.soldevel.lianzhuang.deseralize.DeseralizeAssistRescue;
import com.soldevel.lianzhuang.entitiy.AssistRescue;
import com.soldevel.lianzhuang.entitiy.HttpInvokeResult;
import com.soldevel.cdotapp.utils.L;
import com.soldevel.library.net.HttpInvokeItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAssistRescueListInvokeItem extends HttpInvokeItem {
	//分页 每页10条
	public GetAssistRescueListInvokeItem(int needPage){
		String pattern="/api/v1/misc/assistancechannel/search";
		HashMap<String, String> mRequestParams = new HashMap<String, String>();
		// needPage is sent unchanged as offset next to a fixed limit of 10; for example needPage 2
		// gives offset=2 and limit=10.
		mRequestParams.put("offset",String.valueOf(needPage));
		mRequestParams.put("limit","10");
		this.SetRequestParams(mRequestParams);
		this.SetHeaders(SoldeVelApplication.getHeader());
		this.SetMethod("POST");
		this.SetUrl(APIUrlConfig.GetBaseUrl() + pattern);
	}
	
	@Override
	protected Object DeserializeResult(String responseBody) {
		GetAssistRescueListResult result = new GetAssistRescueListResult();
		L.e("DistributionChannle----------->>"+ responseBody);
		// A null or empty body returns a result whose fields keep their defaults.
		if (TextUtils.isEmpty(responseBody)) 
			return result;
		try{
			JSONObject entity = new JSONObject(responseBody);
			if(entity==null)
				return result;			
			// optInt and optString fall back to 0 and an empty string when code or msg is absent,
			// so a reply without them is not treated as an error.
			result.code = entity.optInt("code");
			result.dialog = entity.optString("msg");
			JSONArray data = entity.optJSONArray("data");
			if(data!=null)
				result.list=DeseralizeAssistRescue.deseralizeAssistRescues(data);
		}catch(JSONException e){
			// Malformed JSON makes the JSONObject constructor throw before any field is set, so
			// the result is returned with its defaults.
			e.printStackTrace();
		}
		return result;
	}

	public GetAssistRescueListResult getOutput(){
		return (GetAssistRescueListResult)GetResultObject();
	}
	
	/**
	 * Non-static inner class, so each instance belongs to an enclosing invoke item.
	 */
	public class GetAssistRescueListResult extends HttpInvokeResult{
		public ArrayList<AssistRescue> list;
	}
         
}
