/*
 * Wraps two remote calls as asynchronous requests whose results reach the caller's
 * IHttpRequestListener: deblocking by a services id, and a GetActiveInvokeItem call by a payment
 * id. Each method builds its own invoke item, wraps it in an HttpTextRequest and queues it on the
 * shared HttpRequestTaskFactory with an anonymous adapter. The adapter unpacks the parsed output
 * on success and maps empty output and transport failures onto the caller's onFail overloads. The
 * two methods share no state besides the singleton, so they may be called in any order.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.charge_control.DeblockInvokeItem;
import com.soldevel.cdotapp.invokeitems.charge_control.GetActiveInvokeItem;
import com.soldevel.cdotapp.model.interfaces.DeblockingModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class DeblockingModelImpl implements DeblockingModel {

    private static DeblockingModelImpl INSTANCE = null;

    private DeblockingModelImpl() {
    }

    /**
     * Returns the shared model, creating it the first time it is asked for.
     */
    public static DeblockingModelImpl getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new DeblockingModelImpl();
        }
        return INSTANCE;
    }

    /**
     * deblock returns at once after queuing the request; the outcome arrives later through l,
     * which must not be null because every callback calls into it.
     */
    @Override
    public void deblock(String servicesId, final IHttpRequestListener l) {

        DeblockInvokeItem invokeItem = new DeblockInvokeItem(servicesId);
        HttpTextRequest requestTask = new HttpTextRequest(invokeItem);
        final HttpRequestTaskFactory httpRequestTaskFactory = HttpRequestTaskFactory.getInstance();
        OnHttpRequestTextListener listener = new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem invokeItem, boolean isCache, String jsonString) {
                DeblockInvokeItem deblockInvokeItem = (DeblockInvokeItem) invokeItem;
                DeblockInvokeItem.DeblockResult deblockingResult = deblockInvokeItem.getOutput();
                // Only a non-null DeblockResult reaches l.onSuccess; otherwise the no-argument
                // failure callback fires instead.
                if (deblockingResult != null) {
                    l.onSuccess(deblockingResult);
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
                l.onFail(isUserFinished, "", exception);
            }
        };
        httpRequestTaskFactory.addTask(requestTask, listener);
    }

    @Override
    public void getActive(String paymentId, final IHttpRequestListener l) {

        GetActiveInvokeItem invokeItem = new GetActiveInvokeItem(paymentId);
        HttpTextRequest requestTask = new HttpTextRequest(invokeItem);
        final HttpRequestTaskFactory httpRequestTaskFactory = HttpRequestTaskFactory.getInstance();
        // This adapter has the same shape as the one in deblock, but it casts to
        // GetActiveInvokeItem, so it must stay paired with the GetActiveInvokeItem request built
        // above.
        OnHttpRequestTextListener listener = new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem invokeItem, boolean isCache, String jsonString) {
                GetActiveInvokeItem getActiveInvokeItem = (GetActiveInvokeItem) invokeItem;
                GetActiveInvokeItem.GetActiveResult getActiveResult = getActiveInvokeItem.getOutput();
                if (getActiveResult != null) {
                    l.onSuccess(getActiveResult);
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
                // The failure path forwards the cancel flag and the exception with an empty
                // message, leaving out the HTTP Response.
                l.onFail(isUserFinished, "", exception);
            }
        };
        httpRequestTaskFactory.addTask(requestTask, listener);
    }

}
