/*
 * Saves a named address of an int type, returning nothing to the caller.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface AddCommonUseAddressModel extends BaseModel{

    void saveAddress(int type, String address, String addressName, IHttpRequestListener listener);
}
