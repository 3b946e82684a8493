/*
 * Saves a common-use address of a given type with its longitude and latitude. It packs the three
 * values into a SaveCommonAddressInvokeItem, queues it on the shared HttpRequestTaskFactory as a
 * text request, and forwards success, progress and failure to the caller's IHttpRequestListener.
 * The singleton obtained through getInstance keeps no fields beyond itself.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.personal.SaveCommonAddressInvokeItem;
import com.soldevel.cdotapp.model.interfaces.AddCommonUseAddressModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class AddCommonUseAddressModelImpl implements AddCommonUseAddressModel {
    private static AddCommonUseAddressModelImpl INSTANCE;

    private AddCommonUseAddressModelImpl() {
    }

    public static AddCommonUseAddressModelImpl getInstance() {
        if (INSTANCE == null) INSTANCE = new AddCommonUseAddressModelImpl();
        return INSTANCE;
    }

    @Override
    public void saveAddress(int type, String longitude, String latitude, final IHttpRequestListener listener) {
        // Coordinates are passed as strings exactly as given; nothing here checks their format or
        // range.
        SaveCommonAddressInvokeItem item = new SaveCommonAddressInvokeItem(type, longitude, latitude);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(item), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean isSuccess, String tag) {
                SaveCommonAddressInvokeItem.SaveCommonAddressResult result = ((SaveCommonAddressInvokeItem) httpInvokeItem).getOutput();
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
                // The okhttp Response is dropped here, so the listener receives only the toast
                // flag, an empty message string and the exception, and never the status code or
                // body.
                listener.onFail(canAutoToastException, "", e);
            }
        });
    }
}
