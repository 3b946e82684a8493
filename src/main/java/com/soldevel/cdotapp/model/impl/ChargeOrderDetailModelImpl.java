/*
 * Fetches the detail of one charge order by its chargingId and reports the result to an
 * IHttpRequestListener. The invoke item is wrapped in an HttpTextRequest and queued on
 * HttpRequestTaskFactory. An anonymous adapter turns a non-null parsed output into onSuccess, a
 * null one into onFail(), and a network failure into onFail with the cache flag and exception. A
 * lazily created single instance is the only state.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.personal.GetChargeOrderDetailInvokeItem;
import com.soldevel.cdotapp.model.interfaces.ChargeOrderDetailModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class ChargeOrderDetailModelImpl implements ChargeOrderDetailModel {
    /**
     * The single instance, built on the first getInstance call.
     */
    private static ChargeOrderDetailModelImpl INSTANCE;

    private ChargeOrderDetailModelImpl() {
    }

    public static ChargeOrderDetailModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ChargeOrderDetailModelImpl();
        }
        return INSTANCE;
    }

    /**
     * Returns nothing; chargingId goes unchecked into the invoke item, and the result reaches the
     * caller only through listener.
     */
    @Override
    public void getData(String chargingId, final IHttpRequestListener listener) {
        GetChargeOrderDetailInvokeItem getChargeOrderDetailInvokeItem
                = new GetChargeOrderDetailInvokeItem(chargingId);
        HttpTextRequest httpRequest = new HttpTextRequest(getChargeOrderDetailInvokeItem);
        HttpRequestTaskFactory.getInstance().addTask(httpRequest, new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean isCache, String data) {
                // The cast assumes the GetChargeOrderDetailInvokeItem above is the item handed
                // back. The raw data text and isCache play no part.
                GetChargeOrderDetailInvokeItem.GetChargeOrderDetailResult result = ((GetChargeOrderDetailInvokeItem) httpInvokeItem)
                        .getOutput();
                // A null parsed output is treated as failure and reported through the no-argument
                // onFail.
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long fileSize, long downloadedSize, float progress, long networkSpeed) {
                listener.onProgress(fileSize, downloadedSize, progress, networkSpeed);
            }

            @Override
            public void onFail(boolean isCache, Response response, Exception e) {
                // The Response is dropped; only the cache flag and exception are passed on.
                listener.onFail(isCache, "", e);
            }
        });
    }
}
