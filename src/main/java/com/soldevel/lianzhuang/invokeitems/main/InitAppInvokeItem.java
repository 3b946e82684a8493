/*
 * Builds a POST request to the app init endpoint that reports this Android app's identifier and
 * version, and parses the reply into update details. The constructor fixes the parameters, the
 * headers from SoldeVelApplication.getHeader(), the method and the full URL. DeserializeResult
 * turns the JSON body into an InitAppResult, and getOutput returns the stored result object cast
 * to that type. Parsing also changes application-wide state, because a uuid issued by the server
 * is saved when the app has none yet.
 */
package com.soldevel.lianzhuang.invokeitems.main;

import android.text.TextUtils;

import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.config.APIUrlConfig;
import com.soldevel.lianzhuang.entitiy.HttpInvokeResult;
import com.soldevel.cdotapp.utils.L;
import com.soldevel.library.net.HttpInvokeItem;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InitAppInvokeItem extends HttpInvokeItem{
	
	/**
	 * Inner, non-static class, so instances are created from inside an item, as DeserializeResult
	 * does. The string fields start as empty strings, so readers never see null when a key is
	 * absent.
	 */
	public class InitAppResult extends HttpInvokeResult {
		public String uuid="";
		public String name="";
		public String version="";
		public String explanation="";
		public String url="";
		/**
		 * Read with optInt, so a missing or non-numeric value leaves 0.
		 */
		public int is_force_update;
	}
	
	public InitAppResult getOutput(){
		return (InitAppResult)GetResultObject();
	}

	public InitAppInvokeItem() {
		String uri="/api/v1/misc/aggregate/init";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("app", "ANDROID.soldevel.com");
		map.put("version", SoldeVelApplication.APP_VERSION);
		SetRequestParams(map);
		SetHeaders(SoldeVelApplication.getHeader());
		SetMethod("POST");
		SetUrl(APIUrlConfig.GetBaseUrl() + uri);
	}

	@Override
	protected Object DeserializeResult(String result) {
		InitAppResult invokeResult=new InitAppResult();
		L.e("InitAppResult----------->>"+result);
		// A null or empty body skips parsing and returns the blank result. Malformed JSON is
		// caught below, and the method still returns whatever fields were set before the failure.
		if(!TextUtils.isEmpty(result)){
			try {
				JSONObject jObject=new JSONObject(result);
				if(jObject!=null){
					invokeResult.code=jObject.optInt("code");
					invokeResult.dialog=jObject.optString("msg");
					JSONObject data=jObject.optJSONObject("data");
					if(data!=null){
						invokeResult.uuid=data.optString("uuid");
						invokeResult.name=data.optString("name");
						invokeResult.version=data.optString("version");
						invokeResult.explanation=data.optString("explanation");
						invokeResult.url=data.optString("url");
						invokeResult.is_force_update=data.optInt("is_force_update");
						// store the server-issued uuid if the app has none yet
						if(!TextUtils.isEmpty(invokeResult.uuid)&&TextUtils.isEmpty(SoldeVelApplication.getUUId())){
							SoldeVelApplication.setUUId(invokeResult.uuid);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return invokeResult;
	}
	
}
