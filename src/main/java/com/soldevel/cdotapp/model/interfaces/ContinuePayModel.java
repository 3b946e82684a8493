/*
 * Declares chargeParkOrderPay with a type string; it returns void, not a result.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface ContinuePayModel extends BaseModel{
    void chargeParkOrderPay(String type, IHttpRequestListener listener);
}
