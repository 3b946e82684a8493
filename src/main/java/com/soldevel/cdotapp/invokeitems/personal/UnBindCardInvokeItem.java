/*
 * Posts a card number under the cardNumber key to API_CARD_UNBIND, then maps the reply onto
 * UnBindCardResult. The number is sent as the caller gave it, without checks. The result type has
 * no fields of its own, so callers read the inherited values through getOutput.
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

public class UnBindCardInvokeItem extends HttpInvokeItem {

	public UnBindCardInvokeItem(String cardNumber) {
		LinkedHashMap<String, Object> params = CommonFunction
				.getmRequestParam();
		params.put("cardNumber", cardNumber);
		setmRequestParams(params);
		setmHheaders(CommonFunction.getHeader(false));
		setmMethod("POST");
		setCacheMode(CacheMode.DEFAULT);
		setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_CARD_UNBIND);
	}

	@Override
	protected Object DeserializeResult(String resultStr) throws Exception {
		// An empty or null reply leaves the result null; other text is mapped in full.
		UnBindCardResult result = null;
		if (!TextUtils.isEmpty(resultStr)) {
			result = JsonUtils.getInstance().fromJson(resultStr,
					UnBindCardResult.class);
		}
		return result;
	}

	public class UnBindCardResult extends HttpInvokeResult {

	}

	public UnBindCardResult getOutput() {
		return (UnBindCardResult) getmResultObject();
	}

}
