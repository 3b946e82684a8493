package com.soldevel.cdotapp.net.listener;

import com.soldevel.cdotapp.net.HttpInvokeItem;

/**
 * <p>Title:OnHttpUploadFileListener 
 * <p>Description: 上传文件网络请求回调接口
 */
public interface OnHttpUploadFileListener extends HttpRequestListener {
	/**
	 * 上传文件成功的回调
	 * @param item
	 * @param isCache 是否是缓存
	 * @param result 返回结果
	 */
	void onSuccess(HttpInvokeItem item, boolean isCache, String result);
}
