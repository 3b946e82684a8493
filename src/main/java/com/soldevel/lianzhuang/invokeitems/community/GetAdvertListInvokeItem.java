/*
 * Builds a POST request for the first ten entries of the article top endpoint and turns its JSON
 * reply into a result holding a code, a message and a list of AdEntity objects. The constructor
 * only configures the request, DeserializeResult maps a response body onto a GetAdvertListResult,
 * and getOutput hands back the stored result object cast to that type.
 */
package com.soldevel.lianzhuang.invokeitems.community;

import android.text.TextUtils;

import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.config.APIUrlConfig;
import com.soldevel.lianzhuang.deseralize.DeseralizeAdvert;
import com.soldevel.lianzhuang.entitiy.AdEntity;
import com.soldevel.lianzhuang.entitiy.HttpInvokeResult;
import com.soldevel.cdotapp.utils.L;
import com.soldevel.library.net.HttpInvokeItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAdvertListInvokeItem extends HttpInvokeItem {

	public GetAdvertListInvokeItem(){
		String pattern="/api/v1/misc/article/top";
		HashMap<String, String> mRequestParams = new HashMap<String, String>();
		// Offset is fixed at 0 and limit at 10, so unlike the paged items in this package this
		// request always asks for the same first slice.
		mRequestParams.put("offset",String.valueOf(0));
		mRequestParams.put("limit","10");
		this.SetRequestParams(mRequestParams);
		this.SetHeaders(SoldeVelApplication.getHeader());
		this.SetMethod("POST");
		this.SetUrl(APIUrlConfig.GetBaseUrl() + pattern);
	}
	
	
	@Override
	protected Object DeserializeResult(String responseBody) {
		GetAdvertListResult result = new GetAdvertListResult();
		L.e("GetAdvertListResult----------->>"+ responseBody);
		
		// A null or empty body skips parsing, and the result comes back with every field at its
		// default.
		if (!TextUtils.isEmpty(responseBody)) {
			try {
				JSONObject object = new JSONObject(responseBody);
				if (object == null)
					return result;
				result.code = object.optInt("code");
				result.dialog = object.optString("msg");
				// optJSONArray yields null when data is missing or is not an array, so list stays
				// null rather than empty and callers must check it.
				JSONArray array = object.optJSONArray("data");
				
				if (array != null) {
					result.list = DeseralizeAdvert
							.deseralizeAdEntities(array);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		return result;
	}
	
	
	public GetAdvertListResult getOutput(){
		return (GetAdvertListResult)GetResultObject();
	}
	//对应请求的结果
   public class GetAdvertListResult extends HttpInvokeResult{
		/**
		 * list is null until DeserializeResult finds a data array.
		 */
		public ArrayList<AdEntity> list;
	}	
}
