/*
 * Submits an invoice title, given as a single string, by wrapping it in an
 * AddInvoiceTitleInvokeItem and queuing it on the shared HttpRequestTaskFactory. Callback events
 * are translated one to one onto the caller's IHttpRequestListener, with a missing parsed output
 * treated as a failure. The class exposes one lazily created instance.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.wallet.AddInvoiceTitleInvokeItem;
import com.soldevel.cdotapp.model.interfaces.AddInvoiceTitleModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class AddInvoiceTtileModelImpl implements AddInvoiceTitleModel {
    private static AddInvoiceTtileModelImpl INSTANCE;

    private AddInvoiceTtileModelImpl() {
    }

    public static AddInvoiceTtileModelImpl getInstance() {
        if (INSTANCE == null) INSTANCE = new AddInvoiceTtileModelImpl();
        return INSTANCE;
    }

    @Override
    public void submit(String data, final IHttpRequestListener listener) {
        AddInvoiceTitleInvokeItem item = new AddInvoiceTitleInvokeItem(data);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(item), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean isSuccess, String tag) {
                // The cast relies on the factory returning the same item that was submitted, so
                // getOutput reads the result parsed for this request.
                AddInvoiceTitleInvokeItem.AddInvoiceTitleResult result = ((AddInvoiceTitleInvokeItem) httpInvokeItem).getOutput();
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long l, long l1, float v, long l2) {
                // Progress values are passed through unchanged and in the same order they arrive.
                listener.onProgress(l, l1, v, l2);
            }

            @Override
            public void onFail(boolean canAutoToastException, Response response, Exception e) {
                listener.onFail(canAutoToastException, "", e);
            }
        });
    }
}
