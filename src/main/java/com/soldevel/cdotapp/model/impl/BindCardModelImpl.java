/*
 * Binds a card by sending the caller's data string in a BindCardInvokeItem through the shared
 * HttpRequestTaskFactory as a text request. Success with a parsed BindCardResult, an empty reply,
 * progress and transport failure each map to one call on the caller's IHttpRequestListener. One
 * instance is created lazily and reused.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.personal.BindCardInvokeItem;
import com.soldevel.cdotapp.model.interfaces.BindCardModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class BindCardModelImpl implements BindCardModel {
    private static BindCardModelImpl INSTANCE;

    private BindCardModelImpl() {
    }

    public static BindCardModelImpl getInstance() {
        if (INSTANCE == null) INSTANCE = new BindCardModelImpl();
        return INSTANCE;
    }

    @Override
    public void bindCard(String data, final IHttpRequestListener listener) {
        // The data string goes into the item unchanged, so any encoding it needs has to be done by
        // the caller.
        BindCardInvokeItem invokeItem = new BindCardInvokeItem(data);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean isSuccess, String tag) {
                BindCardInvokeItem.BindCardResult result = ((BindCardInvokeItem) httpInvokeItem).getOutput();
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    // A missing output is reported without the exception or toast flag that
                    // transport failures carry.
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long l, long l1, float v, long l2) {
                listener.onProgress(l, l1, v, l2);
            }

            @Override
            public void onFail(boolean canAutoToastException, Response response, Exception e) {
                listener.onFail(canAutoToastException, "", e);
            }
        });
    }
}
