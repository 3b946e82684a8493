/*
 * Posts a device number under the device_number key to API_DEVICE_UNBIND and turns the reply into
 * an UnBindDeviceResult. DeserializeResult picks one of two parsing paths by
 * JsonUtils.hasJsonArray, as GetUserInfoInvokeItem does. When that check is true, only code and
 * msg are kept from parseCommonResult; otherwise the whole reply is mapped. getOutput casts the
 * stored object back to this type.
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

public class UnBindDeviceInvokeItem extends HttpInvokeItem {

	public UnBindDeviceInvokeItem(String device_number) {
		LinkedHashMap<String, Object> params = CommonFunction
				.getmRequestParam();
		params.put("device_number", device_number);
		setmRequestParams(params);
		setmHheaders(CommonFunction.getHeader(false));
		setmMethod("POST");
		setCacheMode(CacheMode.DEFAULT);
		setmRequestUrl(ApiUrlConfig.BaseUrl() + ApiUrlConfig.API_DEVICE_UNBIND);
	}

	@Override
	protected Object DeserializeResult(String resultStr) throws Exception {
		// Null or empty text returns null. Because UnBindDeviceResult adds no fields, either path
		// leaves callers only the inherited values.
		UnBindDeviceResult result = null;
		if (!TextUtils.isEmpty(resultStr)) {
			if(JsonUtils.hasJsonArray(resultStr)){
				result = new UnBindDeviceResult();
				// The code and msg are copied on this path, as in the other array branches.
				HttpInvokeResult commonResult = JsonUtils.parseCommonResult(resultStr);
				result.setCode(commonResult.getCode());
				result.setMsg(commonResult.getMsg());
			}else{
				result = JsonUtils.getInstance().fromJson(resultStr,
						UnBindDeviceResult.class);
			}
		}
		return result;
	}

	public class UnBindDeviceResult extends HttpInvokeResult {

	}

	public UnBindDeviceResult getOutput() {
		return (UnBindDeviceResult) getmResultObject();
	}

}
