/*
 * Backs the device-build application screen with two independent requests: submitting the
 * application string and loading region data. Each builds its own invoke item, queues it on the
 * shared HttpRequestTaskFactory as a text request, and relays the outcome to the listener passed
 * with that call. The two calls share no state, so they can run in either order, and neither waits
 * for the other. Only the singleton reference is kept, created on the first getInstance call.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.main.GetRegionInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.SubmitApplyBuildDeviceInvokeItem;
import com.soldevel.cdotapp.model.interfaces.ApplyBuildDeviceModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class ApplyBuildDeviceModelImpl implements ApplyBuildDeviceModel {
    private static ApplyBuildDeviceModelImpl INSTANCE;

    public static ApplyBuildDeviceModelImpl getInstance() {
        if (INSTANCE == null) INSTANCE = new ApplyBuildDeviceModelImpl();
        return INSTANCE;
    }

    private ApplyBuildDeviceModelImpl() {
    }

    @Override
    public void submitApply(String data, final IHttpRequestListener listener) {
        // The application data is sent as one string built by the caller; this class neither
        // parses nor checks it.
        SubmitApplyBuildDeviceInvokeItem invokeItem = new SubmitApplyBuildDeviceInvokeItem(data);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean isSuccess, String tag) {
                SubmitApplyBuildDeviceInvokeItem.SubmitApplyBuildDeviceResult result = ((SubmitApplyBuildDeviceInvokeItem) httpInvokeItem).getOutput();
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
                listener.onFail(canAutoToastException, "", e);
            }
        });
    }

    @Override
    public void getRegion(final IHttpRequestListener listener) {
        // The region request takes no parameters, so repeated calls fetch the same data and each
        // one triggers a fresh request.
        GetRegionInvokeItem invokeItem = new GetRegionInvokeItem();
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean isSuccess, String tag) {
                GetRegionInvokeItem.GetRegionResult result = ((GetRegionInvokeItem) httpInvokeItem).getOutput();
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    // As with the submission, a reply that yields no GetRegionResult reaches the
                    // caller only as the argument-less onFail.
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
