/*
 * getActive looks up by pointId, while pay takes a type string and stopCharge takes an orderCode.
 * All three return void and take a listener last.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface ChargingModel extends BaseModel{

    void getActive(String pointId,IHttpRequestListener listener);

    void pay(String type, IHttpRequestListener listener);

    void stopCharge(String orderCode, IHttpRequestListener listener);

}
