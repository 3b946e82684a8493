/*
 * Submits send information, given as one string, through an AddSendInfoInvokeItem queued on the
 * shared HttpRequestTaskFactory as a text request. The callback maps a parsed result to onSuccess,
 * a missing one to the argument-less onFail, and transport errors to the three-argument onFail.
 * One lazily created instance serves all callers.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.wallet.AddSendInfoInvokeItem;
import com.soldevel.cdotapp.model.interfaces.AddSendInfoModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class AddSendInfoModelImpl implements AddSendInfoModel {
    private static AddSendInfoModelImpl INSTANCE;

    private AddSendInfoModelImpl() {
    }

    public static AddSendInfoModelImpl getInstance() {
        if (INSTANCE == null) INSTANCE = new AddSendInfoModelImpl();
        return INSTANCE;
    }

    @Override
    public void submit(String data, final IHttpRequestListener listener) {
        AddSendInfoInvokeItem invokeItem = new AddSendInfoInvokeItem(data);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean isSuccess, String tag) {
                AddSendInfoInvokeItem.AddSendInfoResult result = ((AddSendInfoInvokeItem) httpInvokeItem).getOutput();
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    // A null output means the reply did not yield an AddSendInfoResult, and the
                    // caller hears of it only as a bare failure.
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long l, long l1, float v, long l2) {
                listener.onProgress(l, l1, v, l2);
            }

            @Override
            public void onFail(boolean canAutoToastException, Response response, Exception e) {
                // The message argument is always an empty string, so any text shown to the user
                // must come from the exception or from the listener itself.
                listener.onFail(canAutoToastException, "", e);
            }
        });
    }
}
