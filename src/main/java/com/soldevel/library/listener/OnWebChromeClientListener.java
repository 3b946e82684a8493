/*
 * WebView event callbacks for a received page title, load progress and page finish, and for a load
 * error with its code, description and failing URL.
 */
package com.soldevel.library.listener;

import android.webkit.WebView;

public interface OnWebChromeClientListener {
    public void OnReceivedTitle(WebView view, String title);

    public void OnProgressChanged(WebView view, int newProgress);

    public void OnPageFinished(WebView webView, String url);

    public void OnReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
