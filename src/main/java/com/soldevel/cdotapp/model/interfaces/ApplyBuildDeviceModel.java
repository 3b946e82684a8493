/*
 * Two calls: submitApply sends a prepared JSON string, and getRegion takes only a listener.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface ApplyBuildDeviceModel extends BaseModel{
    void submitApply(String requestJson, IHttpRequestListener listener);

    void getRegion(IHttpRequestListener listener);
}
