/*
 * Fetches a single help entry by numeric id and converts the reply's data object into a Help
 * through DeseralizeHelp.deseralizeHelp. The constructor POSTs the id to the help get endpoint
 * with the headers from SoldeVelApplication.getHeader(). DeserializeResult fills code and dialog
 * first, and getOutput returns the result through a cast.
 */
package com.soldevel.lianzhuang.invokeitems.personal;

import android.text.TextUtils;

import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.config.APIUrlConfig;
import com.soldevel.lianzhuang.deseralize.DeseralizeHelp;
import com.soldevel.lianzhuang.entitiy.Help;
import com.soldevel.lianzhuang.entitiy.HttpInvokeResult;
import com.soldevel.cdotapp.utils.L;
import com.soldevel.library.net.HttpInvokeItem;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHelpDetailInvokeItem extends HttpInvokeItem{
	public class GetHelpDetailResult extends HttpInvokeResult {
		/**
		 * Stays null whenever the reply lacks a data object, the body is empty, or JSON parsing
		 * fails.
		 */
		public Help help;
	}
	
	public GetHelpDetailResult getOutput(){
		return (GetHelpDetailResult)GetResultObject();
	}

	public GetHelpDetailInvokeItem(int id) {
		String uri="/api/v1/misc/help/get";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", String.valueOf(id));
		SetRequestParams(map);
		SetHeaders(SoldeVelApplication.getHeader());
		SetMethod("POST");
		SetUrl(APIUrlConfig.GetBaseUrl() + uri);
	}

	@Override
	protected Object DeserializeResult(String result) {
		GetHelpDetailResult invokeResult=new GetHelpDetailResult();
		L.e("help_de----------->>"+result);
		if(!TextUtils.isEmpty(result)){
			try {
				JSONObject jObject=new JSONObject(result);
				if(jObject!=null){
					invokeResult.code=jObject.optInt("code");
					invokeResult.dialog=jObject.optString("msg");
					JSONObject data=jObject.optJSONObject("data");
					// Because code and dialog are set before this check, a reply with an error
					// code and no data still delivers its message.
					if(data!=null){
						invokeResult.help=DeseralizeHelp.deseralizeHelp(data);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return invokeResult;
	}
	
}
