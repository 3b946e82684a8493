/*
 * saveAddress takes an int addressPoiinfo, then the address and addressName strings.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface SearchAddressModel extends BaseModel {
    void saveAddress(int addressPoiinfo, String address, String addressName, IHttpRequestListener listener);
}
