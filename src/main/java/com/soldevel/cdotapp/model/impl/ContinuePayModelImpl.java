/*
 * Sends a pay request for a charge-park order and reports its result to the caller asynchronously.
 * chargeParkOrderPay builds a ChargeParkOrderPayInvokeItem from the order id, wraps it in an
 * HttpTextRequest and queues it on the shared HttpRequestTaskFactory together with an adapter
 * listener. The factory later calls the adapter, which forwards success, progress and failure to
 * the caller's IHttpRequestListener.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.charge_control.ChargeParkOrderPayInvokeItem;
import com.soldevel.cdotapp.model.interfaces.ContinuePayModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class ContinuePayModelImpl implements ContinuePayModel {

    private static ContinuePayModelImpl INSTANCE = null;

    private ContinuePayModelImpl() {
    }

    /**
     * Creates the model lazily on the first call; later calls return that same object.
     */
    public static ContinuePayModelImpl getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new ContinuePayModelImpl();
        }
        return INSTANCE;
    }

    @Override
    public void chargeParkOrderPay(String orderId, final IHttpRequestListener l) {

        ChargeParkOrderPayInvokeItem invokeItem = new ChargeParkOrderPayInvokeItem(orderId);
        HttpTextRequest requestTask = new HttpTextRequest(invokeItem);
        final HttpRequestTaskFactory httpRequestTaskFactory = HttpRequestTaskFactory.getInstance();
        OnHttpRequestTextListener listener = new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem invokeItem, boolean isCache, String jsonString) {
                // The cast relies on the factory handing back the ChargeParkOrderPayInvokeItem
                // queued further down, whose parsed output is then read with getOutput.
                ChargeParkOrderPayInvokeItem chargeParkOrderPayInvokeItem = (ChargeParkOrderPayInvokeItem) invokeItem;
                ChargeParkOrderPayInvokeItem.ChargeParkOrderPayResult chargeParkOrderPayResult = chargeParkOrderPayInvokeItem.getOutput();
                // A null output is reported through the no-argument onFail, so the caller's
                // onSuccess is only called with a non-null result.
                if (chargeParkOrderPayResult != null) {
                    l.onSuccess(chargeParkOrderPayResult);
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
                // The Response is dropped and an empty string is passed as the message, so the
                // caller learns only whether the user ended the request and which exception
                // occurred.
                l.onFail(isUserFinished, "", exception);
            }
        };
        httpRequestTaskFactory.addTask(requestTask, listener);
    }
}
