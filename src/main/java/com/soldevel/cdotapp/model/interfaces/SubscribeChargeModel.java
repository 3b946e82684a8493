/*
 * getSubscribeDetail takes an id string, and submit sends cdobj. getMyDevice takes an int p.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface SubscribeChargeModel extends BaseModel{

    void getSubscribeDetail(String id, IHttpRequestListener listener);

    void submit(String cdobj, IHttpRequestListener listener);

    void getMyDevice(int p, IHttpRequestListener listener);
}
