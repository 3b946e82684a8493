/*
 * Submits a card application, passed in as a single string, through a SubmitApplyCardInvokeItem
 * queued on the shared HttpRequestTaskFactory. The callback forwards a parsed result to onSuccess
 * and reports a missing result or a transport error as failures on the caller's
 * IHttpRequestListener. Callers share one instance created lazily.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.personal.SubmitApplyCardInvokeItem;
import com.soldevel.cdotapp.model.interfaces.ApplyCardModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class ApplyCardModelImpl implements ApplyCardModel {
    private static ApplyCardModelImpl INSTANCE;

    private ApplyCardModelImpl() {
    }

    public static ApplyCardModelImpl getInstance() {
        // The instance is created on the first call only, and every later call returns that same
        // object.
        if (INSTANCE == null) INSTANCE = new ApplyCardModelImpl();
        return INSTANCE;
    }

    @Override
    public void submitApply(String data, final IHttpRequestListener listener) {
        SubmitApplyCardInvokeItem invokeItem = new SubmitApplyCardInvokeItem(data);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean isSuccess, String tag) {
                SubmitApplyCardInvokeItem.SubmitApplyCardResult result = ((SubmitApplyCardInvokeItem) httpInvokeItem).getOutput();
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long l, long l1, float v, long l2) {
                listener.onProgress(l, l1, v, l2);
            }

            @Override
            public void onFail(boolean canAutoToastException, Response response, Exception e) {
                // The okhttp Response is not forwarded; the listener gets the toast flag, an empty
                // message and the exception.
                listener.onFail(canAutoToastException, "", e);
            }
        });
    }
}
