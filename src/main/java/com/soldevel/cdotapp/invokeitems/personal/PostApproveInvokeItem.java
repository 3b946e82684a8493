/*
 * Submits a caller-built string as the single data parameter in a POST to API_USER_POST_APPROVE,
 * then maps the reply text onto PostApproveResult. The string is passed through as given; nothing
 * here builds or checks its contents. The result type adds no fields, so callers read only the
 * values inherited from HttpInvokeResult.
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

public class PostApproveInvokeItem extends HttpInvokeItem {

	public PostApproveInvokeItem(String data) {
		LinkedHashMap<String, Object> params = CommonFunction
				.getmRequestParam();
		params.put("data", data);
		setmRequestParams(params);
		setmHheaders(CommonFunction.getHeader(false));
		setmMethod("POST");
		setCacheMode(CacheMode.DEFAULT);
		setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_USER_POST_APPROVE);
	}

	@Override
	protected Object DeserializeResult(String resultStr) throws Exception {
		// A null or empty reply yields null. Any other text goes straight to the shared JSON
		// mapper, whose exceptions propagate through the throws clause.
		PostApproveResult result = null;
		if (!TextUtils.isEmpty(resultStr)) {
			result = JsonUtils.getInstance().fromJson(resultStr,
					PostApproveResult.class);
		}
		return result;
	}

	public class PostApproveResult extends HttpInvokeResult {

	}

	public PostApproveResult getOutput() {
		return (PostApproveResult) getmResultObject();
	}

}
