/*
 * Loads invoice and mail data in one call, submits the invoiceobj string, and deletes mail entries
 * or invoice titles by int id. Each call returns void.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface OpenInvoiceModel extends BaseModel{

    void getInvoiceAndMailData(IHttpRequestListener listener);

    void submit(String invoiceobj, IHttpRequestListener listener);

    /**
     * deleteMail and deleteInvoiceTitle both take a single int, so passing the wrong id type still
     * compiles.
     */
    void deleteMail(int mailId, IHttpRequestListener listener);

    void deleteInvoiceTitle(int invoiceTitleId, IHttpRequestListener listener);
}
