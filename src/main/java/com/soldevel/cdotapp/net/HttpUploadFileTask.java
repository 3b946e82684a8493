/*
 * Upload task whose request is always built from an HttpInvokeItem, so the response item exists.
 */
package com.soldevel.cdotapp.net;

public class HttpUploadFileTask extends HttpRequestTask {

    public HttpUploadFileTask(HttpInvokeItem hItem) {
        mHttpRequest = new HttpRequest(hItem);
    }
}
