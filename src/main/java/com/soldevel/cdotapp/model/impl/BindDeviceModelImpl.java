/*
 * Binds a device by sending the caller's data string in a BindDeviceInvokeItem through the shared
 * HttpRequestTaskFactory. Each callback method first checks that the listener is not null, so the
 * request is still queued when no listener is given, and its outcome is then discarded. Callers
 * share one lazily created instance.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.personal.BindDeviceInvokeItem;
import com.soldevel.cdotapp.model.interfaces.BindDeviceModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class BindDeviceModelImpl implements BindDeviceModel {
    private static BindDeviceModelImpl INSTANCE;

    private BindDeviceModelImpl() {
    }

    public static BindDeviceModelImpl getInstance() {
        if (INSTANCE == null) INSTANCE = new BindDeviceModelImpl();
        return INSTANCE;
    }

    @Override
    public void bind(String data, final IHttpRequestListener listener) {
        BindDeviceInvokeItem item = new BindDeviceInvokeItem(data);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(item), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean isSuccess, String tag) {
                // With no listener, the method returns before reading the output, so getOutput is
                // never called.
                if(listener == null) {
                    return;
                }
                BindDeviceInvokeItem.BindDeviceResult result = ((BindDeviceInvokeItem) httpInvokeItem).getOutput();
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long l, long l1, float v, long l2) {
                // Progress and failure use the same null guard, so a null listener silences all
                // three callback paths.
                if (listener != null) listener.onProgress(l, l1, v, l2);
            }

            @Override
            public void onFail(boolean canAutoToastException, Response response, Exception e) {
                if (listener != null) listener.onFail(canAutoToastException, "", e);
            }
        });
    }
}
