/*
 * Declares shareCallBack, which takes an int entityId and a token string.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface WebViewModel extends BaseModel{
    void shareCallBack(int entityId, String token, IHttpRequestListener listener);
}
