/*
 * Posts an order number and a pay type to the charge-order pay endpoint and extracts the order
 * number and payment info from the reply. The constructor configures the request.
 * DeserializeResult reads the top-level code and msg, then the nested data object, into a
 * CheckPayResult, which getOutput returns through a cast.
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

public class CheckPayInvokeItem extends HttpInvokeItem{
	public class CheckPayResult extends HttpInvokeResult {
		/**
		 * Both stay empty strings when data or either key is absent, so an empty pay_info looks
		 * the same as a missing one.
		 */
		public String order_number="";
		public String pay_info="";
	}
	
	public CheckPayResult getOutput(){
		return (CheckPayResult)GetResultObject();
	}

	public CheckPayInvokeItem(String order_number,String pay_type) {
		String uri="/api/v1/account/chargeorder/pay";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("order_number", order_number);
		map.put("pay_type", pay_type);
		SetRequestParams(map);
		SetHeaders(SoldeVelApplication.getHeader());
		SetMethod("POST");
		SetUrl(APIUrlConfig.GetBaseUrl() + uri);
	}

	@Override
	protected Object DeserializeResult(String result) {
		CheckPayResult invokeResult=new CheckPayResult();
		L.e("userEntity----------->>"+result);
		if(!TextUtils.isEmpty(result)){
			try {
				JSONObject jObject=new JSONObject(result);
				if(jObject!=null){
					invokeResult.code=jObject.optInt("code");
					invokeResult.dialog=jObject.optString("msg");
					JSONObject data=jObject.optJSONObject("data");
					// data is optional: when it is missing or is not a JSON object, only code and
					// dialog are set.
					if(data!=null){
						invokeResult.order_number=data.optString("order_number");
						invokeResult.pay_info=data.optString("pay_info");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return invokeResult;
	}
	
}
