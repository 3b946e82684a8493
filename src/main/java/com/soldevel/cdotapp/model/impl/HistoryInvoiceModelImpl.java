/*
 * Loads pages of history invoice orders and deletes an invoice by id, each as one asynchronous
 * HTTP text request. getData and deleteData each build a matching invoke item, wrap it in an
 * HttpTextRequest and queue it on the shared HttpRequestTaskFactory. An anonymous adapter then
 * casts the returned item back, reads its output and calls the caller's IHttpRequestListener. No
 * paging state is kept here, so the caller tracks which page it asked for.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.wallet.DeleteInvoiceInvokeItem;
import com.soldevel.cdotapp.invokeitems.wallet.GetHistoryInvoiceOrdersListInvokeItem;
import com.soldevel.cdotapp.model.interfaces.HistoryInvoiceModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class HistoryInvoiceModelImpl implements HistoryInvoiceModel {

    private static HistoryInvoiceModelImpl INSTANCE = null;

    private HistoryInvoiceModelImpl() {
    }

    /**
     * Lazy singleton accessor: the first call constructs the model, and later calls reuse it.
     */
    public static HistoryInvoiceModelImpl getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new HistoryInvoiceModelImpl();
        }
        return INSTANCE;
    }

    /**
     * page and pageSize are passed to GetHistoryInvoiceOrdersListInvokeItem as given; this method
     * does no range check on them.
     */
    @Override
    public void getData(int page, int pageSize, final IHttpRequestListener l) {

        GetHistoryInvoiceOrdersListInvokeItem invokeItem = new GetHistoryInvoiceOrdersListInvokeItem(page, pageSize);
        HttpTextRequest requestTask = new HttpTextRequest(invokeItem);
        final HttpRequestTaskFactory httpRequestTaskFactory = HttpRequestTaskFactory.getInstance();
        OnHttpRequestTextListener listener = new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem invokeItem, boolean isCache, String jsonString) {
                GetHistoryInvoiceOrdersListInvokeItem getHistoryInvoiceOrdersListInvokeItem = (GetHistoryInvoiceOrdersListInvokeItem) invokeItem;
                GetHistoryInvoiceOrdersListInvokeItem.GetHistoryInvoiceOrdersListResult getHistoryInvoiceOrdersListResult = getHistoryInvoiceOrdersListInvokeItem.getOutput();
                // A list result is delivered only when the output is non-null; a null output
                // becomes the no-argument failure.
                if (getHistoryInvoiceOrdersListResult != null) {
                    l.onSuccess(getHistoryInvoiceOrdersListResult);
                } else {
                    l.onFail();
                }
            }

            @Override
            public void onProgress(long current, long total, float interval, long bitRate) {
                // Transfer progress is relayed as is.
                l.onProgress(current, total, interval, bitRate);
            }

            @Override
            public void onFail(boolean isUserFinished, Response response, Exception exception) {
                l.onFail(isUserFinished, "", exception);
            }
        };
        httpRequestTaskFactory.addTask(requestTask, listener);
    }

    /**
     * deleteData sends a single id; two calls with the same id queue two separate requests, since
     * nothing here tracks pending deletes.
     */
    @Override
    public void deleteData(int id, final IHttpRequestListener l) {

        DeleteInvoiceInvokeItem invokeItem = new DeleteInvoiceInvokeItem(id);
        HttpTextRequest requestTask = new HttpTextRequest(invokeItem);
        final HttpRequestTaskFactory httpRequestTaskFactory = HttpRequestTaskFactory.getInstance();
        OnHttpRequestTextListener listener = new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem invokeItem, boolean isCache, String jsonString) {
                DeleteInvoiceInvokeItem deleteInvoiceInvokeItem = (DeleteInvoiceInvokeItem) invokeItem;
                DeleteInvoiceInvokeItem.DeleteInvoiceResult deleteInvoiceResult = deleteInvoiceInvokeItem.getOutput();
                if (deleteInvoiceResult != null) {
                    l.onSuccess(deleteInvoiceResult);
                } else {
                    l.onFail();
                }
            }

            @Override
            public void onProgress(long current, long total, float interval, long bitRate) {
                l.onProgress(current, total, interval, bitRate);
            }

            @Override
            public void onFail(boolean isUserFinished, Response response, Exception exception) {
                // The Response is dropped and an empty string is passed as the message; only the
                // cancel flag and the exception carry over to the caller.
                l.onFail(isUserFinished, "", exception);
            }
        };
        httpRequestTaskFactory.addTask(requestTask, listener);
    }

}
