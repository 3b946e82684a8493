/*
 * Posts a station id to the disfavor endpoint and parses the reply down to its status code and
 * message. It has the same shape as CollectInvokeItem except for the endpoint path and log tag.
 * The constructor sets up the request, DeserializeResult builds the result, and getOutput casts it
 * back.
 */
package com.soldevel.lianzhuang.invokeitems.personal;

import android.text.TextUtils;

import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.config.APIUrlConfig;
import com.soldevel.lianzhuang.entitiy.HttpInvokeResult;
import com.soldevel.cdotapp.utils.L;
import com.soldevel.library.net.HttpInvokeItem;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CancleCollectInvokeItem extends HttpInvokeItem{
	public class CancleCollectResult extends HttpInvokeResult {
	}
	
	public CancleCollectResult getOutput(){
		return (CancleCollectResult)GetResultObject();
	}

	/**
	 * The int id is sent as its decimal string, so 42 becomes "42".
	 */
	public CancleCollectInvokeItem(int id) {
		String uri="/api/v1/station/station/disfavor";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", String.valueOf(id));
		SetRequestParams(map);
		SetHeaders(SoldeVelApplication.getHeader());
		SetMethod("POST");
		SetUrl(APIUrlConfig.GetBaseUrl() + uri);
	}

	@Override
	protected Object DeserializeResult(String result) {
		CancleCollectResult invokeResult=new CancleCollectResult();
		L.e("cancle_collect----------->>"+result);
		// A null or empty body returns the default result. A JSON parse failure is printed, and
		// the partly filled result is still returned.
		if(!TextUtils.isEmpty(result)){
			try {
				JSONObject jObject=new JSONObject(result);
				if(jObject!=null){
					invokeResult.code=jObject.optInt("code");
					invokeResult.dialog=jObject.optString("msg");
					jObject.optJSONObject("data");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return invokeResult;
	}
	
}
