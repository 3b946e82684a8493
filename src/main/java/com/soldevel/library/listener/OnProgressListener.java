/*
 * Callbacks for success with a View, failure with a message, and current-over-max progress.
 */
package com.soldevel.library.listener;

import android.view.View;

public interface OnProgressListener {
    public void OnSuccess(View view);
    public void OnFail(String message);
    public void OnProgress(long current, long max);
}
