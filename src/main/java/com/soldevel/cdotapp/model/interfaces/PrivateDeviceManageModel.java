/*
 * unBindDevice is keyed by a pointCode string, and getData takes an int p. Both return void.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface PrivateDeviceManageModel extends BaseModel{

    void unBindDevice(String pointCode,IHttpRequestListener listener);

    void getData(int p,IHttpRequestListener listener);
}
