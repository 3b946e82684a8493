/*
 * getData lists cards with no arguments beyond a listener, and unbindCard removes one by its
 * cardNo string.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface CardManageModel extends BaseModel{
    void getData(IHttpRequestListener listener);

    void unbindCard(String cardNo, IHttpRequestListener listener);
}
