/*
 * Completion callback overloaded to take a String or an Object result.
 */
package com.soldevel.library.listener;

public interface OnHttpRequestQueue {
    public void OnComplete(String json);
    public void OnComplete(Object json);
}
