/*
 * getData needs only a listener, while deleteData needs both an id and the adressType.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface CommonUseAddressModel extends BaseModel{

    void getData(IHttpRequestListener listener);

    void deleteData(int id, int adressType, IHttpRequestListener listener);
}
