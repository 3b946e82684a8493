package com.soldevel.cdotapp.net.listener;

import okhttp3.Response;

/**
 * <p>Title:HttpRequestListener 
 * <p>Description:网络请求回调总接口 
 */
public interface HttpRequestListener {
	/**
	 * 请求失败
	 * @param isCanceled
	 * @param response
	 * @param e
	 */
	void onFail(boolean isCanceled, Response response, Exception e);
	
	/**
	 * 请求进度回调
	 * @param current
	 * @param total
	 * @param percent 百分比 0-100
	 * @param speed b/s
	 */
	void onProgress(long current, long total, float percent, long speed);
}
