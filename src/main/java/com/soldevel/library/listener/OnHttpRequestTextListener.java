/*
 * Adds a success callback with a String result to the base HTTP callbacks.
 */
package com.soldevel.library.listener;

import com.soldevel.library.net.HttpInvokeItem;

public interface OnHttpRequestTextListener extends OnHttpRequestListener {
    public void OnSuccess(HttpInvokeItem httpInvokeItem, boolean isMainThread, String result);
}
