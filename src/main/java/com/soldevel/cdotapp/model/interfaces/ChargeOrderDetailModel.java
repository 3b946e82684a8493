/*
 * Declares getData, keyed by an orderId string, returning void to the caller.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface ChargeOrderDetailModel extends BaseModel{

    void getData(String orderId, IHttpRequestListener listener);
}
