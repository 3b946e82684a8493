/*
 * Declares bind, taking a deviceCode string and a listener, returning void.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface BindDeviceModel extends BaseModel{

    void bind(String deviceCode, IHttpRequestListener listener);
}
