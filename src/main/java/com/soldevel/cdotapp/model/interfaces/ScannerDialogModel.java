/*
 * getTactive is keyed by an outId string, and pay takes the stast string.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface ScannerDialogModel extends BaseModel{


    void getTactive(String outId, IHttpRequestListener listener);

    void pay(String stast,IHttpRequestListener listener);
}
