/*
 * getData takes an int page and a listener and returns void.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface AccountBillDetailModel extends BaseModel{

    void getData(int page,IHttpRequestListener listener);
}
