/*
 * getOrderDetail is keyed by an orderCode string. shareCallBack takes an int entityId and a token.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface PayCompleteModel extends BaseModel{

    void getOrderDetail(String orderCode, IHttpRequestListener listener);

    void shareCallBack(int entityId, String token, IHttpRequestListener listener);
}
