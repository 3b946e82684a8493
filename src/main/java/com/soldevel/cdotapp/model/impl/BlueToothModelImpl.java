/*
 * Loads the user's device list by queuing a GetMyDeviceListInvokeItem on the shared
 * HttpRequestTaskFactory as a text request. The callback hands a parsed GetMyDeviceListResult to
 * onSuccess, and a missing result or a transport error to the failure methods of the caller's
 * IHttpRequestListener. Callers share one instance created on first use.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.personal.GetMyDeviceListInvokeItem;
import com.soldevel.cdotapp.model.interfaces.BlueToothModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class BlueToothModelImpl implements BlueToothModel {
    private static BlueToothModelImpl INSTANCE;

    private BlueToothModelImpl() {
    }

    public static BlueToothModelImpl getInstance() {
        if (INSTANCE == null) INSTANCE = new BlueToothModelImpl();
        return INSTANCE;
    }

    @Override
    public void getData(final IHttpRequestListener listener) {
        // The item is always built with 0, so every call sends the same request and the caller has
        // no way to vary it.
        GetMyDeviceListInvokeItem item = new GetMyDeviceListInvokeItem(0);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(item), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean isSuccess, String tag) {
                GetMyDeviceListInvokeItem.GetMyDeviceListResult result = ((GetMyDeviceListInvokeItem) httpInvokeItem).getOutput();
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    // An empty reply is reported through the argument-less onFail, apart from
                    // transport errors.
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
