/*
 * Holds everything about one HTTP call as a mutable bean. The request side is the URL, method,
 * headers, parameters, HTTPS flag and cache mode; the response side is the raw body and the parsed
 * result. HttpRequest reads the request fields when it is built. The response callbacks write the
 * body and then call DeserializeResult to fill in the result.
 */
package com.soldevel.cdotapp.net;

import com.al.http.library.cache.CacheMode;

import java.util.LinkedHashMap;

public class HttpInvokeItem {
    //请求URL
    private String mRequestUrl = "";
    //请求方式 GET/POST
    private String mMethod = "GET";
    //请求返回Body
    private String mResponseBody = "";
    //反序列化后的结果
    private Object mResultObject = null;
    //请求头
    private LinkedHashMap<String, Object> mHheaders = new LinkedHashMap<>();
    //请求参数
    private LinkedHashMap<String, Object> mRequestParams = new LinkedHashMap<>();

    private boolean mIsHttps = false;

    /**
     * Left null unless set, in which case HttpRequest sets no cache mode on the library request.
     */
    private CacheMode cacheMode;

    public String getmRequestUrl() {
        return mRequestUrl;
    }

    public void setmRequestUrl(String mRequestUrl) {
        this.mRequestUrl = mRequestUrl;
    }

    public String getmMethod() {
        return mMethod;
    }

    public void setmMethod(String mMethod) {
        this.mMethod = mMethod;
    }

    public String getmResponseBody() {
        return mResponseBody;
    }

    public void setmResponseBody(String mResponseBody) {
        this.mResponseBody = mResponseBody;
    }

    public Object getmResultObject() {
        return mResultObject;
    }

    public void setmResultObject(Object mResultObject) {
        this.mResultObject = mResultObject;
    }

    public LinkedHashMap<String, Object> getmHheaders() {
        return mHheaders;
    }

    public void setmHheaders(LinkedHashMap<String, Object> mHheaders) {
        this.mHheaders = mHheaders;
    }

    public LinkedHashMap<String, Object> getmRequestParams() {
        return mRequestParams;
    }

    public void setmRequestParams(LinkedHashMap<String, Object> mRequestParams) {
        this.mRequestParams = mRequestParams;
    }

    public boolean ismIsHttps() {
        return mIsHttps;
    }

    public void setmIsHttps(boolean mIsHttps) {
        this.mIsHttps = mIsHttps;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    /**
     * Parses the stored response body through the overridable hook below and saves the outcome as
     * the result object, so setmResponseBody must be called first.
     */
    public void DeserializeResult() throws Exception {
        this.setmResultObject(DeserializeResult(getmResponseBody()));
    }

    /**
     * Returns null here, so the result stays null unless a subclass overrides this to turn the
     * body text into an object.
     */
    protected Object DeserializeResult(String strResponseBody) throws Exception {
        return null;
    }

}
