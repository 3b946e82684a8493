/*
 * Builds an HttpText request and offers chainable setters that write its fields and return this;
 * being an HttpTextAsyncTask also routes it to the text pool in HttpRequestAsyncTaskQueue.
 */
package com.soldevel.library.net;

/**
 * 字符串请求任务
 * ClassName:HttpTextAsyncTask
 */
public class HttpTextAsyncTask extends HttpRequestAsyncTask
{
    public HttpTextAsyncTask(String requestUrl)
    {
        mHttpRequest = new HttpText(requestUrl);
        mHttpRequest.mIsHttps = requestUrl.startsWith("https://");
        // 将请求Url加上http://或https://
        if (requestUrl.indexOf("://") < 0) {
            mHttpRequest.mRequestUrl = (mHttpRequest.mIsHttps ? "https://" : "http://") + mHttpRequest.mRequestUrl;
        }
    }
    
    public HttpTextAsyncTask(HttpInvokeItem httpInvokeItem)
    {
    	// This constructor adds no scheme to the URL.
    	mHttpRequest = new HttpText(httpInvokeItem);
    }
    
    /**
     * 设置操作类型
     */
    public HttpTextAsyncTask SetRequestType(int requestType)
    {
    	// Writes the field directly instead of calling SetRequestType as HttpStreamAsyncTask does.
    	mHttpRequest.mRequestType = requestType;
        return this;
    }
    
    /**
     * 设置是否打开GZip解压缩
     */
    public HttpTextAsyncTask SetOpenGzip(boolean isOpenGzip)
    {
    	mHttpRequest.isOpenGzip = isOpenGzip;
    	return this;
    }
    
    /**
     * 设置是否显示进度，该设置只针对下载文件时有效
     */
    public HttpTextAsyncTask SetShowProgress(boolean isShowProgress)
    {
    	mHttpRequest.isShowProgress = isShowProgress;
    	return this;
    }
    
    /**
     * 设置缓存过期时间
     */
    public HttpTextAsyncTask SetCacheTimeout(int timeout) 
    {
    	mHttpRequest.mCacheTimeout = timeout;
    	return this;
    }
    
    /**
     * 设置保存数据的文件路径
     */
    public HttpTextAsyncTask SetSavePath(String filePath)
    {
    	mHttpRequest.SetSavePath(filePath);
    	return this;
    }
}
