/*
 * Declares submit, which sends an invoice title string and returns void.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface AddInvoiceTitleModel extends BaseModel{
    void submit(String invoiceTitle, IHttpRequestListener listener);
}
