/*
 * Sends a POST that binds a device, given by the caller's device number, and reduces the reply to
 * its status code and message. The constructor sets the parameters, headers, method and URL.
 * DeserializeResult builds a BindDeviceResult, and getOutput returns it through a cast.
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

public class BindDeviceInvokeItem extends HttpInvokeItem{
	/**
	 * Adds no fields, so only the inherited code and dialog are filled.
	 */
	public class BindDeviceResult extends HttpInvokeResult {
	}
	
	public BindDeviceResult getOutput(){
		return (BindDeviceResult)GetResultObject();
	}

	public BindDeviceInvokeItem(String device_number) {
		String uri="/api/v1/account/device/bind";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("device_number", device_number);
		SetRequestParams(map);
		SetHeaders(SoldeVelApplication.getHeader());
		SetMethod("POST");
		SetUrl(APIUrlConfig.GetBaseUrl() + uri);
	}

	@Override
	protected Object DeserializeResult(String result) {
		BindDeviceResult invokeResult=new BindDeviceResult();
		L.e("userEntity----------->>"+result);
		// A null or empty body returns the result untouched. A JSONException is printed and
		// swallowed, so callers learn the outcome from code rather than from an exception.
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
