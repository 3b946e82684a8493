/*
 * Base task that binds an HttpRequest to a listener and hands itself to that request, which
 * chooses its sending path from this task's subclass.
 */
package com.soldevel.cdotapp.net;

import com.soldevel.cdotapp.net.listener.HttpRequestListener;

public abstract class HttpRequestTask {
    public HttpRequest mHttpRequest;
    //使用Http请求回调接口
    protected HttpRequestListener mOnHttpRequestListener;

    public HttpRequestTask OnHttpRequest(HttpRequestListener listener) {
        mOnHttpRequestListener = listener;
        return this;
    }

    public void excute() {
        mHttpRequest.GetServerData(this, mOnHttpRequestListener);

    }

}
