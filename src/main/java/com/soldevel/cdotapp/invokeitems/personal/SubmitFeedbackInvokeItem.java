/*
 * Sends the caller's data string under the data key in a POST to API_FEEDBACK_ADD and maps the
 * reply onto SubmitFeedbacResult. The constructor configures the base HttpInvokeItem,
 * DeserializeResult converts text to the typed result, and getOutput casts the stored object back.
 * SubmitFeedbacResult declares no fields, so only inherited values come back.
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

public class SubmitFeedbackInvokeItem extends HttpInvokeItem {

	public SubmitFeedbackInvokeItem(String data) {
		LinkedHashMap<String, Object> params = CommonFunction
				.getmRequestParam();
		params.put("data", data);
		setmRequestParams(params);
		setmHheaders(CommonFunction.getHeader(false));
		setmMethod("POST");
		setCacheMode(CacheMode.DEFAULT);
		setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_FEEDBACK_ADD);
	}

	@Override
	protected Object DeserializeResult(String resultStr) throws Exception {
		// No text means a null result. Non-empty text is mapped directly, with no array check.
		SubmitFeedbacResult result = null;
		if (!TextUtils.isEmpty(resultStr)) {
			result = JsonUtils.getInstance().fromJson(resultStr,
					SubmitFeedbacResult.class);
		}
		return result;
	}

	public class SubmitFeedbacResult extends HttpInvokeResult {

	}

	public SubmitFeedbacResult getOutput() {
		return (SubmitFeedbacResult) getmResultObject();
	}

}
