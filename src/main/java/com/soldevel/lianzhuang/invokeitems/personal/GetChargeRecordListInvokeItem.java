/*
 * Requests one page of charge orders and parses the reply's data array into a list of
 * ChargeRecord. The constructor converts a zero-based page index into offset and limit parameters.
 * DeserializeResult reads code and msg and passes the array to
 * DeseralizeChargeRecord.deseralizeChargeRecords, and getOutput returns the result through a cast.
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetChargeRecordListInvokeItem extends HttpInvokeItem{
	public class GetChargeRecordListResult extends HttpInvokeResult {
		/**
		 * Null when data is absent or is not a JSON array, and also when the body is empty or
		 * unparsable. Otherwise it holds whatever deseralizeChargeRecords returns.
		 */
		public ArrayList<ChargeRecord> list;
	}
	
	public GetChargeRecordListResult getOutput(){
		return (GetChargeRecordListResult)GetResultObject();
	}

	/**
	 * page_count is a page index, not a total. Page 0 gives offset 0, and page 2 gives offset 20
	 * with limit 10. Very large values overflow the int multiplication and produce a negative
	 * offset.
	 */
	public GetChargeRecordListInvokeItem(int page_count) {
		String uri="/api/v1/account/chargeorder/search";
		HashMap<String, String> map = new HashMap<String, String>();
		int limit=10;
		map.put("offset", String.valueOf(page_count*Integer.valueOf(limit)));
		map.put("limit", String.valueOf(limit));
		SetRequestParams(map);
		SetHeaders(SoldeVelApplication.getHeader());
		SetMethod("POST");
		SetUrl(APIUrlConfig.GetBaseUrl() + uri);
	}

	@Override
	protected Object DeserializeResult(String result) {
		GetChargeRecordListResult invokeResult=new GetChargeRecordListResult();
		L.e("ChargeRecord----------->>"+result);
		if(!TextUtils.isEmpty(result)){
			try {
				JSONObject jObject=new JSONObject(result);
				if(jObject!=null){
					invokeResult.code=jObject.optInt("code");
					invokeResult.dialog=jObject.optString("msg");
					JSONArray data=jObject.optJSONArray("data");
					if(data!=null){
						invokeResult.list=DeseralizeChargeRecord.deseralizeChargeRecords(data);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return invokeResult;
	}
	
}
