package com.soldevel.cdotapp.net.listener;

import com.soldevel.cdotapp.net.HttpInvokeItem;

/**
 * <p>Title:OnHttpRequestTextListener 
 * <p>Description:网络请求返回字符串的回调接口 
 */
public interface OnHttpRequestTextListener extends HttpRequestListener {
	/**
	 * 成功加载的回调
	 * @param item 请求对象
	 * @param isCache 是否是缓存
	 * @param result 返回结果
	 */
	void onSuccess(HttpInvokeItem item, boolean isCache, String result);
	
}
