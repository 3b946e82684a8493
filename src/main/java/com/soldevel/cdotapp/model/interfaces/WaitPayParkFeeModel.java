/*
 * dealPayPark is keyed by orderCode, and getOrderDetail by parkingOrderNo.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface WaitPayParkFeeModel extends BaseModel{

    void dealPayPark(String orderCode, IHttpRequestListener listener);

    void getOrderDetail(String parkingOrderNo, IHttpRequestListener listener);
}
