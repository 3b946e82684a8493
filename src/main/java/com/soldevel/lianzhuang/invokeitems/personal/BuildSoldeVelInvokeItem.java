/*
 * Posts one caller-built string under the key "data" to the application-add endpoint and keeps
 * only the status code and message from the reply. All request setup happens in the constructor.
 * DeserializeResult parses the body into a BuildSoldeVelResult with no fields of its own, and
 * getOutput returns it through a cast.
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

public class BuildSoldeVelInvokeItem extends HttpInvokeItem{
	public class BuildSoldeVelResult extends HttpInvokeResult {
	}
	
	public BuildSoldeVelResult getOutput(){
		return (BuildSoldeVelResult)GetResultObject();
	}

	/**
	 * The string goes into the request map unchanged, and this class neither builds nor checks its
	 * format.
	 */
	public BuildSoldeVelInvokeItem(String data) {
		String uri="/api/v1/account/application/add";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("data", data);
		SetRequestParams(map);
		SetHeaders(SoldeVelApplication.getHeader());
		SetMethod("POST");
		SetUrl(APIUrlConfig.GetBaseUrl() + uri);
	}

	@Override
	protected Object DeserializeResult(String result) {
		BuildSoldeVelResult invokeResult=new BuildSoldeVelResult();
		L.e("build----------->>"+result);
		if(!TextUtils.isEmpty(result)){
			try {
				JSONObject jObject=new JSONObject(result);
				if(jObject!=null){
					// optInt gives 0 when "code" is missing, and optString gives an empty string
					// when "msg" is missing.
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
