/*
 * Declares getUserInfo, which takes only a listener and returns void.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface MyWalletModel extends BaseModel{
    void getUserInfo(IHttpRequestListener listener);
}
