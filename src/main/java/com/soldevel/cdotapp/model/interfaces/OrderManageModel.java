/*
 * getData is selected by an int type, and updateChargeOrder takes a disabledId string.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface OrderManageModel extends BaseModel{

    void getData(int type, IHttpRequestListener listener);

    void updateChargeOrder(String disabledId, IHttpRequestListener listener);
}
