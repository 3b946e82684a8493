/*
 * Base HTTP callbacks for failure messages and current-over-max progress.
 */
package com.soldevel.library.listener;

public interface OnHttpRequestListener {
    public void OnFail(boolean isMainThread, String errMsg);
    public void OnProgress(long current, long max);
}
