/*
 * Declares getData, taking an int p and a listener, returning void.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface ChooseInvoiceOrderModel extends BaseModel{

    void getData(int p, IHttpRequestListener listener);
}
