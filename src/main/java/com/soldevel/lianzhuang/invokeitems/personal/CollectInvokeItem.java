/*
 * Posts a station id to the favor endpoint and reduces the reply to its status code and message.
 * It pairs with CancleCollectInvokeItem, which sends the same kind of id to the disfavor endpoint.
 * The constructor sets up the request, DeserializeResult builds a CollectResult, and getOutput
 * casts it back.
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

public class CollectInvokeItem extends HttpInvokeItem{
	public class CollectResult extends HttpInvokeResult {
	}
	
	public CollectResult getOutput(){
		return (CollectResult)GetResultObject();
	}

	public CollectInvokeItem(int id) {
		String uri="/api/v1/station/station/favor";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", String.valueOf(id));
		SetRequestParams(map);
		SetHeaders(SoldeVelApplication.getHeader());
		SetMethod("POST");
		SetUrl(APIUrlConfig.GetBaseUrl() + uri);
	}

	@Override
	protected Object DeserializeResult(String result) {
		CollectResult invokeResult=new CollectResult();
		L.e("collect----------->>"+result);
		// A null or empty body returns the blank result, and a JSONException is printed and
		// swallowed.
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
