/*
 * Adds a success callback with a file path and name to the base HTTP callbacks.
 */
package com.soldevel.library.listener;

import com.soldevel.library.net.HttpInvokeItem;

public interface OnHttpRequestImgListener extends OnHttpRequestListener {
    public void OnSuccess(HttpInvokeItem httpInvokeItem, boolean isMainThread, String filePath, String fileName);
}
