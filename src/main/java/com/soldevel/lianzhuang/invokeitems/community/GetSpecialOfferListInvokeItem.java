package com.soldevel.lianzhuang.invokeitems.community;

import android.text.TextUtils;

import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.config.APIUrlConfig;
import com.soldevel.lianzhuang.deseralize.DeseralizeSpecialOffer;
import com.soldevel.lianzhuang.entitiy.HttpInvokeResult;
import com.soldevel.lianzhuang.entitiy.SpecialOffer;
import com.soldevel.cdotapp.utils.L;
import com.soldevel.library.net.HttpInvokeItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests one page of article search results filtered by a type value and parses the reply into a
 * code, a message and a list of SpecialOffer items. The constructor sets the parameters, headers,
 * method and URL; DeserializeResult builds a GetSpecialOfferListResult from a response body, and
 * getOutput returns the stored result object cast to that type.
 */
public class GetSpecialOfferListInvokeItem extends HttpInvokeItem {
	//分页 每页10条
	public GetSpecialOfferListInvokeItem(int needPage,int type){
		String pattern="/api/v1/misc/article/search";
		HashMap<String, String> mRequestParams = new HashMap<String, String>();
		mRequestParams.put("offset",String.valueOf(needPage));
		// type is sent as its decimal string, e.g. 3 becomes "3"; it is the only parameter that
		// separates this request from the one GetIndustryInformationListInvokeItem sends to the
		// same path.
		mRequestParams.put("type", String.valueOf(type));
		mRequestParams.put("limit","10");
		this.SetRequestParams(mRequestParams);
		this.SetHeaders(SoldeVelApplication.getHeader());
		this.SetMethod("POST");
		this.SetUrl(APIUrlConfig.GetBaseUrl() + pattern);
	}
	
	@Override
	protected Object DeserializeResult(String responseBody) {
		GetSpecialOfferListResult result = new GetSpecialOfferListResult();
		L.e("SpecialOffer----------->>"+ responseBody);
		// A null or empty body returns a result with every field at its default.
		if (TextUtils.isEmpty(responseBody)) 
			return result;
		try{
			JSONObject entity = new JSONObject(responseBody);
			if(entity==null)
				return result;			
			result.code = entity.optInt("code");
			result.dialog = entity.optString("msg");
			JSONArray data = entity.optJSONArray("data");
			// list is filled only when data is a JSON array and stays null otherwise, so callers
			// must check it before use.
			if(data!=null)
				result.list=DeseralizeSpecialOffer.deseralizeSpecialOffers(data);
		}catch(JSONException e){
			// The JSONObject constructor throws on malformed JSON before any field is set, so the
			// result is returned with its defaults.
			e.printStackTrace();
		}
		return result;
	}

	public GetSpecialOfferListResult getOutput(){
		// A null stored result casts to null, while an object of another type would throw
		// ClassCastException.
		return (GetSpecialOfferListResult)GetResultObject();
	}
	
	public class GetSpecialOfferListResult extends HttpInvokeResult{
		public ArrayList<SpecialOffer> list;
	}
         
}
