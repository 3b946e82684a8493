/*
 * Declares getData, which takes only a listener and returns void.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface BlueToothModel extends BaseModel{
    void getData(IHttpRequestListener listener);
}
