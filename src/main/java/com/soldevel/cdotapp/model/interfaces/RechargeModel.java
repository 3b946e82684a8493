/*
 * Declares getDepositOrder, which needs both an orderId and a deviceCode string.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface RechargeModel extends BaseModel{
    void getDepositOrder(String orderId,String deviceCode,IHttpRequestListener listener);
}
