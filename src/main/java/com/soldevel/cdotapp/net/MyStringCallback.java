/*
 * Library string callback for text requests that stores the response in the request's
 * HttpInvokeItem, deserializes it, and relays success, failure and progress to the listener.
 */
package com.soldevel.cdotapp.net;

import com.al.http.library.callback.StringCallback;
import com.soldevel.cdotapp.net.listener.HttpRequestListener;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class MyStringCallback extends StringCallback {
    private HttpRequest httpRequest;
    private HttpRequestListener httpRequestListener;

    public MyStringCallback(HttpRequest httpRequest, HttpRequestListener httpRequestListener) {
        this.httpRequest = httpRequest;
        this.httpRequestListener = httpRequestListener;
    }


    @Override
    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
        // Requests built from a bare URL have no item, so in that case the body is not stored.
        if (httpRequest != null && httpRequest.mHttpInvokeItem != null) {
            httpRequest.mHttpInvokeItem.setmResponseBody(s);
            try {
                httpRequest.mHttpInvokeItem.DeserializeResult();
            } catch (Exception e) {
                // A parse failure is rethrown unchecked, so the listener gets no onSuccess for
                // that response.
                throw new RuntimeException(e);
            }
        }

        if (httpRequestListener != null) {
            // Success reaches only text listeners, with the item (null for bare-URL requests) and
            // an empty message; onFail and onProgress reach any listener.
            if (httpRequestListener instanceof OnHttpRequestTextListener) {
                ((OnHttpRequestTextListener) httpRequestListener).onSuccess(httpRequest.mHttpInvokeItem, isFromCache, "");
            }
        }
    }

    @Override
    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
        if (httpRequestListener != null) {
            httpRequestListener.onFail(isFromCache, response, e);
        }
    }

    @Override
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
        if (httpRequestListener != null) {
            httpRequestListener.onProgress(currentSize, totalSize, progress, networkSpeed);
        }
    }
}
