/*
 * Per-file upload callbacks: success gives a URL and failure gives a message.
 */
package com.soldevel.library.listener;

public interface OnUploadFileListener {
    public void OnSuccess(String imgName, String imgUrl);

    public void OnFail(String imgName, String errMsg);
}
