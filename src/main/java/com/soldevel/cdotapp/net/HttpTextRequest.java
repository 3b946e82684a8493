/*
 * Text request task built from a bare URL or from an HttpInvokeItem, and sent as a GET or a form
 * POST.
 */
package com.soldevel.cdotapp.net;

public class HttpTextRequest extends HttpRequestTask {

    public HttpTextRequest(String Url) {
        this.mHttpRequest = new HttpRequest(Url);

        this.mHttpRequest.mIsHttps = Url.startsWith("https://");
        if (Url.indexOf("://") < 0) {
            this.mHttpRequest.mRequestUrl = (this.mHttpRequest.mIsHttps ? "https://" : "http://") + this.mHttpRequest.mRequestUrl;
        }
    }

    public HttpTextRequest(HttpInvokeItem requestItem) {
        this.mHttpRequest =  new HttpRequest(requestItem);
    }
}
