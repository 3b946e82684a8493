/*
 * Builds an HttpStream request and offers chainable setters that write its fields and return this.
 * Every constructor marks the request as a file download with gzip off.
 */
package com.soldevel.library.net;

import com.soldevel.library.ui.MaskImageView;

/**
 * ClassName:HttpStreamAsyncTask 输入流请求任务
 */
public class HttpStreamAsyncTask extends HttpRequestAsyncTask {

	public HttpStreamAsyncTask(String requestUrl) {
		mHttpRequest = new HttpStream(requestUrl);
		mHttpRequest.mIsHttps = requestUrl.startsWith("https://");
		// 将请求Url加上http://或https://
		if (requestUrl.indexOf("://") < 0) {
			mHttpRequest.mRequestUrl = (mHttpRequest.mIsHttps ? "https://" : "http://") + mHttpRequest.mRequestUrl;
		}

		mHttpRequest.isFile = true;
		mHttpRequest.isOpenGzip = false;
	}

	/**
	 * Unlike the URL-only constructor, this one and the HttpInvokeItem one add no scheme.
	 */
	public HttpStreamAsyncTask(String requestUrl, String key, final MaskImageView imageView, final boolean refresh) {
		mHttpRequest = new HttpStream(requestUrl, key, imageView, refresh);
		mHttpRequest.isFile = true;
		mHttpRequest.isOpenGzip = false;
	}

	public HttpStreamAsyncTask(HttpInvokeItem httpInvokeItem) {
		mHttpRequest = new HttpStream(httpInvokeItem);
		mHttpRequest.isFile = true;
		mHttpRequest.isOpenGzip = false;
	}

	/**
	 * 设置操作类型
	 */
	public HttpStreamAsyncTask SetRequestType(int requestType) {
		// Goes through the request's SetRequestType, while HttpTextAsyncTask writes the field
		// directly.
		mHttpRequest.SetRequestType(requestType);
		return this;
	}

	/**
	 * 设置是否打开GZip解压缩
	 */
	public HttpStreamAsyncTask SetOpenGzip(boolean isOpenGzip) {
		mHttpRequest.isOpenGzip = isOpenGzip;
		return this;
	}

	/**
	 * 设置是否显示进度，该设置只针对下载文件时有效
	 */
	public HttpStreamAsyncTask SetShowProgress(boolean isShowProgress) {
		mHttpRequest.isShowProgress = isShowProgress;
		return this;
	}

	/**
	 * 设置缓存过期时间
	 */
	public HttpStreamAsyncTask SetCacheTimeout(int timeout) {
		mHttpRequest.mCacheTimeout = timeout;
		return this;
	}

	/**
	 * 设置保存数据的文件路径
	 */
	public HttpStreamAsyncTask SetSavePath(String filePath) {
		mHttpRequest.SetSavePath(filePath);
		return this;
	}
}
