/*
 * Declares submitApply with a reason string; returns void, reporting through the listener.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface ApplyCardModel extends BaseModel{
    void submitApply(String reason, IHttpRequestListener listener);
}
