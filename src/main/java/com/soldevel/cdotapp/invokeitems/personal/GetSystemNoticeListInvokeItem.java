/*
 * Requests one page of SystemNotice items by POST to API_ACCOUNT_FEEDBACK_SEARCH and parses the
 * reply into a GetSystemNoticeListResult. The request is set up in the constructor on the
 * HttpInvokeItem base. DeserializeResult chooses between a full mapping and a code-and-msg-only
 * result, and getOutput returns that object typed for callers.
 */
package com.soldevel.cdotapp.invokeitems.personal;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.SystemNotice;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class GetSystemNoticeListInvokeItem extends HttpInvokeItem {

	public GetSystemNoticeListInvokeItem(int pagenum) {
		LinkedHashMap<String, Object> params = CommonFunction
				.getmRequestParam();
		// Offset is ten times the zero-based page number, matching the limit of 10: page 1 asks
		// for items 10 to 19.
		params.put("offset", 10*pagenum);
		params.put("limit", 10);
		setmRequestParams(params);
		setmHheaders(CommonFunction.getHeader(false));
		setmMethod("POST");
		setCacheMode(CacheMode.DEFAULT);
		setmRequestUrl(ApiUrlConfig.BaseUrl()
				+ ApiUrlConfig.API_ACCOUNT_FEEDBACK_SEARCH);
	}

	@Override
	protected Object DeserializeResult(String resultStr) throws Exception {
		// Text for which hasJsonArray is true is mapped whole, list included. Other non-empty text
		// becomes an empty result carrying only the common code and msg. No text at all returns
		// null.
		GetSystemNoticeListResult result = null;
		if (!TextUtils.isEmpty(resultStr)) {
			if(JsonUtils.hasJsonArray(resultStr)){
				result = JsonUtils.getInstance().fromJson(resultStr,
						GetSystemNoticeListResult.class);
			}else{
				result = new GetSystemNoticeListResult();
				HttpInvokeResult _result = JsonUtils.parseCommonResult(resultStr);
				result.setCode(_result.getCode());
				result.setMsg(_result.getMsg());
			}
		}
		return result;
	}

	/**
	 * The data list is filled only on the full-mapping path and is null on the other.
	 */
	public class GetSystemNoticeListResult extends HttpInvokeResult {
		private ArrayList<SystemNotice> data;

		public ArrayList<SystemNotice> getData() {
			return data;
		}

		public void setData(ArrayList<SystemNotice> data) {
			this.data = data;
		}

	}

	public GetSystemNoticeListResult getOutput() {
		return (GetSystemNoticeListResult) getmResultObject();
	}

}
