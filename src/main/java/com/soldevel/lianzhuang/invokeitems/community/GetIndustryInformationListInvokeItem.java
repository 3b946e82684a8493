/*
 * Requests one page of article search results by POST and parses the reply into a code, a message
 * and a list of IndustryInformation items. It uses the same path as GetSpecialOfferListInvokeItem
 * but sends no type parameter. The constructor configures the request, DeserializeResult turns a
 * response body into a GetIndustryInformationListlResult, and getOutput casts the stored result
 * object back.
 */
package com.soldevel.lianzhuang.invokeitems.community;

import android.text.TextUtils;

import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.config.APIUrlConfig;
import com.soldevel.lianzhuang.deseralize.DeseralizeIndustryInformation;
import com.soldevel.lianzhuang.entitiy.HttpInvokeResult;
import com.soldevel.lianzhuang.entitiy.IndustryInformation;
import com.soldevel.cdotapp.utils.L;
import com.soldevel.library.net.HttpInvokeItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetIndustryInformationListInvokeItem extends HttpInvokeItem {
	//分页 每页10条
	public GetIndustryInformationListInvokeItem(int needPage){
		String pattern="/api/v1/misc/article/search";
		HashMap<String, String> mRequestParams = new HashMap<String, String>();
		// needPage is passed through as offset beside a fixed limit of 10, so needPage 1 sends
		// offset=1 and limit=10.
		mRequestParams.put("offset",String.valueOf(needPage));
		mRequestParams.put("limit","10");
		this.SetRequestParams(mRequestParams);
		this.SetHeaders(SoldeVelApplication.getHeader());
		this.SetMethod("POST");
		this.SetUrl(APIUrlConfig.GetBaseUrl() + pattern);
	}
	
	@Override
	protected Object DeserializeResult(String responseBody) {
		GetIndustryInformationListlResult result = new GetIndustryInformationListlResult();
		L.e("IndustryInformation----------->>"+ responseBody);
		// A null or empty body returns a result with all fields at their defaults.
		if (TextUtils.isEmpty(responseBody)) 
			return result;
		try{
			JSONObject entity = new JSONObject(responseBody);
			if(entity==null)
				return result;			
			result.code = entity.optInt("code");
			result.dialog = entity.optString("msg");
			JSONArray data = entity.optJSONArray("data");
			// list is set only when data is a JSON array; otherwise it remains null.
			if(data!=null)
				result.list=DeseralizeIndustryInformation.deseralizeIndustryInformations(data);
		}catch(JSONException e){
			// Malformed JSON ends up here and the partly filled result is still returned below.
			e.printStackTrace();
		}
		return result;
	}

	public GetIndustryInformationListlResult getOutput(){
		// Casts whatever GetResultObject returns; null passes through as null.
		return (GetIndustryInformationListlResult)GetResultObject();
	}
	
	public class GetIndustryInformationListlResult extends HttpInvokeResult{
		public ArrayList<IndustryInformation> list;
	}
         
}
