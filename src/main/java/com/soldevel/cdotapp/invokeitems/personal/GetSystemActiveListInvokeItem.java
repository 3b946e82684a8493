/*
 * Builds a paged POST request for the API_ARTICLE_TIME_LIMIT endpoint and turns the reply text
 * into a GetSystemActiveListResult holding SystemActive items. The constructor sets parameters,
 * headers, method, cache mode and URL on the HttpInvokeItem base. DeserializeResult parses the
 * reply, and getOutput hands the parsed object back as this file's result type.
 */
package com.soldevel.cdotapp.invokeitems.personal;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.SystemActive;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class GetSystemActiveListInvokeItem extends HttpInvokeItem {

	public GetSystemActiveListInvokeItem(int pageNum) {
		LinkedHashMap<String, Object> params = CommonFunction
				.getmRequestParam();
		// Pages are ten items wide and pageNum is zero-based: pageNum 0 gives offset 0 and pageNum
		// 3 gives offset 30. The limit below must stay equal to this factor, or pages would
		// overlap or skip items.
		params.put("offset", 10*pageNum);
		params.put("limit", 10);
		setmRequestParams(params);
		setmHheaders(CommonFunction.getHeader(false));
		setmMethod("POST");
		setCacheMode(CacheMode.DEFAULT);
		setmRequestUrl(ApiUrlConfig.BaseUrl()
				+ ApiUrlConfig.API_ARTICLE_TIME_LIMIT);
	}

	@Override
	protected Object DeserializeResult(String resultStr) throws Exception {
		// A null or empty reply returns null. When JsonUtils.hasJsonArray reports true, the whole
		// reply, data list included, is mapped onto the result. Otherwise only code and msg are
		// copied from the common result, and data stays null.
		GetSystemActiveListResult result = null;
		if (!TextUtils.isEmpty(resultStr)) {
			if(JsonUtils.hasJsonArray(resultStr)){
				result = JsonUtils.getInstance().fromJson(resultStr,
						GetSystemActiveListResult.class);
			}else{
				result = new GetSystemActiveListResult();
				HttpInvokeResult _result = JsonUtils.parseCommonResult(resultStr);
				result.setCode(_result.getCode());
				result.setMsg(_result.getMsg());
			}
		}
		return result;
	}

	public class GetSystemActiveListResult extends HttpInvokeResult {
		private ArrayList<SystemActive> data;

		public ArrayList<SystemActive> getData() {
			return data;
		}

		public void setData(ArrayList<SystemActive> data) {
			this.data = data;
		}

	}

	/**
	 * Casts the base class's stored result object to this type; a null stored object yields null.
	 */
	public GetSystemActiveListResult getOutput() {
		return (GetSystemActiveListResult) getmResultObject();
	}

}
