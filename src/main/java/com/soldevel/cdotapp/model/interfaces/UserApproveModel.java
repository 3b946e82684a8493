/*
 * getApprove takes only a listener, and postApprove sends the stast string.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface UserApproveModel extends BaseModel{
    void getApprove(IHttpRequestListener listener);

    void postApprove(String stast, IHttpRequestListener listener);
}
