/*
 * getUserInfo needs only a listener, and getMyDevice takes an int p. Both return void.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface MemberCenterModel extends BaseModel{
    void getUserInfo(IHttpRequestListener listener);

    void getMyDevice(int p, IHttpRequestListener listener);
}
