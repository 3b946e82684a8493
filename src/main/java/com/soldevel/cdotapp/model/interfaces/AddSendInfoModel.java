/*
 * Declares submit, taking the mailobj string and a listener, returning void.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface AddSendInfoModel extends BaseModel{
    void submit(String mailobj, IHttpRequestListener listener);
}
