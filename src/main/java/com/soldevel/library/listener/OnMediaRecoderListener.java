/*
 * Recording callbacks for start, for reaching the duration or file-size limit, and for failure.
 */
package com.soldevel.library.listener;

public interface OnMediaRecoderListener {
    public void onStart();

    public void onOverDuration(int duration);

    public void onOverMaxFileSize(int maxFileSizeBytes);

    public void onFail(String errMsg);
}
