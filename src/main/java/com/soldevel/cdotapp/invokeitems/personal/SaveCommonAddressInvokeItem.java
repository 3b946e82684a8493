/*
 * Saves one common address and chooses the endpoint by id. A non-positive id posts label and
 * address as separate parameters to API_USER_ADDRESS_ADD. A positive id posts them, with the id,
 * as one JSON string under data to API_USER_ADDRESS_UPDATE. getRequestData builds that string, and
 * the reply is mapped onto an empty SaveCommonAddressResult.
 */
package com.soldevel.cdotapp.invokeitems.personal;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class SaveCommonAddressInvokeItem extends HttpInvokeItem {

	public SaveCommonAddressInvokeItem(int id,String label, String address) {
		LinkedHashMap<String, Object> params = CommonFunction
				.getmRequestParam();
		// no id yet means a new address, otherwise the existing one is updated
		if(id<=0){
			// For example, an id of 0 or -1 takes this path and sends two plain parameters, with
			// no data key.
			setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_USER_ADDRESS_ADD);
			params.put("label", label);
			params.put("address", address);
		}else{
			setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_USER_ADDRESS_UPDATE);
			// For example, id 7, label "Home" and address "Road 1" send
			// data={"id":7,"label":"Home","address":"Road 1"}.
			params.put("data", getRequestData(id,label, address));
		}
		setmRequestParams(params);
		setmHheaders(CommonFunction.getHeader(false));
		setmMethod("POST");
		setCacheMode(CacheMode.DEFAULT);
	}

	@Override
	protected Object DeserializeResult(String resultStr) throws Exception {
		// A null or empty reply returns null, and either endpoint's reply is parsed the same way.
		SaveCommonAddressResult result = null;
		if (!TextUtils.isEmpty(resultStr)) {
			result = JsonUtils.getInstance().fromJson(resultStr,
					SaveCommonAddressResult.class);
		}
		return result;
	}

	public class SaveCommonAddressResult extends HttpInvokeResult {

	}

	public SaveCommonAddressResult getOutput() {
		return (SaveCommonAddressResult) getmResultObject();
	}

	/**
	 * Serialises the three values into one JSON object string. With org.json, a null label or
	 * address removes that key instead of writing null. If a put throws, the keys added before it
	 * are still returned.
	 */
	private String getRequestData(int id ,String label, String address) {
		JSONObject jSONObject = new JSONObject();
		try {
			jSONObject.put("id", id);
			jSONObject.put("label", label);
			jSONObject.put("address", address);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jSONObject.toString();
	}
}
