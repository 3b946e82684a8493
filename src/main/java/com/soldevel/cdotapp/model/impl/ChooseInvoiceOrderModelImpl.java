/*
 * Fetches one page of orders to choose for an invoice and reports the outcome to an
 * IHttpRequestListener. The page index goes into a GetInvoiceOrdersListInvokeItem, which is
 * wrapped in an HttpTextRequest and queued on HttpRequestTaskFactory. An anonymous adapter maps a
 * non-null parsed output to onSuccess and a null one to onFail(). It forwards progress and passes
 * on network failures without the Response. The only state is the lazily created single instance.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.wallet.GetInvoiceOrdersListInvokeItem;
import com.soldevel.cdotapp.model.interfaces.ChooseInvoiceOrderModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class ChooseInvoiceOrderModelImpl implements ChooseInvoiceOrderModel {
    /**
     * The single instance, created on the first getInstance call.
     */
    private static ChooseInvoiceOrderModelImpl INSTANCE;

    private ChooseInvoiceOrderModelImpl() {
    }

    public static ChooseInvoiceOrderModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ChooseInvoiceOrderModelImpl();
        }
        return INSTANCE;
    }

    /**
     * pageIndex is passed through without a range check, so any value the caller supplies,
     * including zero or a negative one, reaches the invoke item as is.
     */
    @Override
    public void getData(int pageIndex, final IHttpRequestListener listener) {
        GetInvoiceOrdersListInvokeItem invoiceOrderInvokeItem = new GetInvoiceOrdersListInvokeItem(pageIndex);
        HttpTextRequest httpRequest = new HttpTextRequest(invoiceOrderInvokeItem);
        HttpRequestTaskFactory.getInstance().addTask(httpRequest, new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean isCache, String data) {
                // The cast assumes the GetInvoiceOrdersListInvokeItem above is handed back.
                GetInvoiceOrdersListInvokeItem.GetInvoiceOrdersListResult result = ((GetInvoiceOrdersListInvokeItem) httpInvokeItem)
                        .getOutput();
                // Only a non-null parsed output counts as success; a null output goes to onFail().
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long fileSize, long downloadedSize, float progress, long networkSpeed) {
                listener.onProgress(fileSize, downloadedSize, progress, networkSpeed);
            }

            @Override
            public void onFail(boolean isCache, Response response, Exception e) {
                // Only the cache flag and exception reach the caller.
                listener.onFail(isCache, "", e);
            }
        });
    }
}
