/*
 * getData takes two ints, pageP and p, and deleteData removes by invoiceId. Both return void.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface HistoryInvoiceModel extends BaseModel{
    void getData(int pageP, int p, IHttpRequestListener listener);

    void deleteData(int invoiceId, IHttpRequestListener listener);
}
