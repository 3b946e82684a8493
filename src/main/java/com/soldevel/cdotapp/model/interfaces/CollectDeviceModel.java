/*
 * getData takes an int p, and cancelCollect removes an entry by its int id.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface CollectDeviceModel extends BaseModel{
    void getData(int p, IHttpRequestListener listener);

    void cancelCollect(int id, IHttpRequestListener listener);
}
