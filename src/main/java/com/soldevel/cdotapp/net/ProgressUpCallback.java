/*
 * Library string callback for uploads, the counterpart of MyStringCallback for
 * OnHttpUploadFileListener. It stores and deserializes the response body, then relays success,
 * failure and upload progress.
 */
package com.soldevel.cdotapp.net;

import com.al.http.library.callback.StringCallback;
import com.soldevel.cdotapp.net.listener.HttpRequestListener;
import com.soldevel.cdotapp.net.listener.OnHttpUploadFileListener;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ProgressUpCallback extends StringCallback {
    private HttpRequest httpRequest;
    private OnHttpUploadFileListener uploadFileListener;

    public ProgressUpCallback(HttpRequest httpRequest, HttpRequestListener httpRequestListener) {
        this.httpRequest = httpRequest;
        // The cast happens at construction, so the listener given for an upload task must
        // implement OnHttpUploadFileListener; a null listener passes the cast.
        this.uploadFileListener = (OnHttpUploadFileListener) httpRequestListener;
    }

    @Override
    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
        if (httpRequest != null) {
            // There is no null check on the item here, which relies on upload tasks always being
            // built from an HttpInvokeItem.
            httpRequest.mHttpInvokeItem.setmResponseBody(s);
            try {
                httpRequest.mHttpInvokeItem.DeserializeResult();
            } catch (Exception e) {
                // A parse failure is rethrown unchecked and skips onSuccess.
                throw new RuntimeException(e);
            }
        }

        if (uploadFileListener != null) {
            uploadFileListener.onSuccess(httpRequest.mHttpInvokeItem, isFromCache, "");
        }
    }

    @Override
    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
        if (uploadFileListener != null) {
            uploadFileListener.onFail(isFromCache, response, e);
        }
    }

    @Override
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
        if (uploadFileListener != null) {
            uploadFileListener.onProgress(currentSize, totalSize, progress, networkSpeed);
        }
    }
}
