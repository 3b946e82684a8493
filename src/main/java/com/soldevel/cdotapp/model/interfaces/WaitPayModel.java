/*
 * getUserInfo takes only a listener, and pay takes a type string.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface WaitPayModel extends BaseModel {

    void getUserInfo(IHttpRequestListener listener);

    void pay(String type, IHttpRequestListener listener);
}
