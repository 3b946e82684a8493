/*
 * Sends a POST with no body parameters to API_USER_LOGOUT and maps any non-empty reply onto
 * LoginOutResult, which adds nothing to HttpInvokeResult. There is no array check and no change to
 * stored state here. getOutput returns the parsed object cast to LoginOutResult.
 */
package com.soldevel.cdotapp.invokeitems.personal;

import android.text.TextUtils;

import com.al.http.library.cache.CacheMode;
import com.soldevel.cdotapp.common.CommonFunction;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.utils.JsonUtils;

public class LoginOutInvokeItem extends HttpInvokeItem {

	public LoginOutInvokeItem() {
		setmHheaders(CommonFunction.getHeader(false));
		setmMethod("POST");
		setCacheMode(CacheMode.DEFAULT);
		setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_USER_LOGOUT);
	}

	@Override
	protected Object DeserializeResult(String resultStr) throws Exception {
		// An empty or null reply returns null rather than an empty result object.
		LoginOutResult result = null;
		if (!TextUtils.isEmpty(resultStr)) {
			result =  JsonUtils.getInstance().fromJson(resultStr,
					LoginOutResult.class);
		}
		return result;
	}

	public class LoginOutResult extends HttpInvokeResult {

	}

	public LoginOutResult getOutput() {
		return (LoginOutResult) getmResultObject();
	}

}
