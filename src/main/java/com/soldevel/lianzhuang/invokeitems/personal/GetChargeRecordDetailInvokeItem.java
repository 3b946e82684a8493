/*
 * Fetches one charge order by its order number and turns the reply's data object into a
 * ChargeRecord. The constructor configures a POST to the charge-order get endpoint.
 * DeserializeResult reads code and msg, then hands the nested data object to
 * DeseralizeChargeRecord.deseralizeChargeRecord. getOutput returns the result through a cast.
 */
package com.soldevel.lianzhuang.invokeitems.personal;

import android.text.TextUtils;

import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.config.APIUrlConfig;
import com.soldevel.lianzhuang.deseralize.DeseralizeChargeRecord;
import com.soldevel.lianzhuang.entitiy.ChargeRecord;
import com.soldevel.lianzhuang.entitiy.HttpInvokeResult;
import com.soldevel.cdotapp.utils.L;
import com.soldevel.library.net.HttpInvokeItem;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetChargeRecordDetailInvokeItem extends HttpInvokeItem{
	public class GetChargeRecordDetailResult extends HttpInvokeResult {
		/**
		 * Stays null when the reply has no data object, when the body is empty, or when parsing
		 * fails, so callers must null-check it.
		 */
		public ChargeRecord chargeRecord;
	}
	
	public GetChargeRecordDetailResult getOutput(){
		return (GetChargeRecordDetailResult)GetResultObject();
	}

	public GetChargeRecordDetailInvokeItem(String order_number) {
		String uri="/api/v1/account/chargeorder/get";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("order_number", order_number);
		SetRequestParams(map);
		SetHeaders(SoldeVelApplication.getHeader());
		SetMethod("POST");
		SetUrl(APIUrlConfig.GetBaseUrl() + uri);
	}

	@Override
	protected Object DeserializeResult(String result) {
		GetChargeRecordDetailResult invokeResult=new GetChargeRecordDetailResult();
		L.e("GetChargeRecordDetailResult----------->>"+result);
		if(!TextUtils.isEmpty(result)){
			try {
				JSONObject jObject=new JSONObject(result);
				if(jObject!=null){
					invokeResult.code=jObject.optInt("code");
					invokeResult.dialog=jObject.optString("msg");
					JSONObject data=jObject.optJSONObject("data");
					if(data!=null){
						// If the helper throws a JSONException, it is caught below, which leaves
						// chargeRecord null while code and dialog keep their parsed values.
						invokeResult.chargeRecord=DeseralizeChargeRecord.deseralizeChargeRecord(data);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return invokeResult;
	}
	
}
