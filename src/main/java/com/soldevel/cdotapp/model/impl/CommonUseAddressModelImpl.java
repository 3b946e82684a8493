/*
 * Lists the user's common-use addresses and deletes one of them. Each method wraps an invoke item
 * in an HttpTextRequest and queues it on HttpRequestTaskFactory, along with an anonymous
 * OnHttpRequestTextListener. That listener passes a non-null parsed output to listener.onSuccess
 * and turns a null one into listener.onFail(). Progress goes through unchanged, and network
 * failures pass on the cache flag and exception. For deletion, the caller's list position travels
 * inside the invoke item together with the address id. The lazily created single instance is the
 * only shared state.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.personal.DeleteCommonUseAddressInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.GetCommonUseAddressListInvokeItem;
import com.soldevel.cdotapp.model.interfaces.CommonUseAddressModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class CommonUseAddressModelImpl implements CommonUseAddressModel{
    /**
     * The single instance; it is null until the first getInstance call.
     */
    private static CommonUseAddressModelImpl INSTANCE;

    private CommonUseAddressModelImpl() {
    }

    public static CommonUseAddressModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CommonUseAddressModelImpl();
        }
        return INSTANCE;
    }

    /**
     * Takes no request arguments; everything the request sends comes from
     * GetCommonUseAddressListInvokeItem's no-argument constructor.
     */
    @Override
    public void getData(final IHttpRequestListener listener) {
        GetCommonUseAddressListInvokeItem getCommonUseAddressListInvokeItem = new GetCommonUseAddressListInvokeItem();
        HttpTextRequest httpRequest = new HttpTextRequest(getCommonUseAddressListInvokeItem);
        HttpRequestTaskFactory.getInstance().addTask(httpRequest, new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean isCache, String data) {
                // The cast relies on the GetCommonUseAddressListInvokeItem created above. A null
                // output is reported with onFail().
                GetCommonUseAddressListInvokeItem.GetCommonUseAddressListResult result = ((GetCommonUseAddressListInvokeItem) httpInvokeItem)
                        .getOutput();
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
                listener.onFail(isCache, "", e);
            }
        });
    }

    /**
     * deletePosition is not used in this class apart from being handed to the invoke item, so a
     * caller that needs the position after the call must read it back from the result.
     */
    @Override
    public void deleteData(int addressId, int deletePosition, final IHttpRequestListener listener) {
        // addressId and deletePosition are passed in that order and are not checked here; for
        // example, deleteData(7, 2, l) builds the item from (7, 2).
        DeleteCommonUseAddressInvokeItem deleteCommonUseAddressInvokeItem = new DeleteCommonUseAddressInvokeItem(addressId, deletePosition);
        HttpTextRequest httpRequest = new HttpTextRequest(deleteCommonUseAddressInvokeItem);
        HttpRequestTaskFactory.getInstance().addTask(httpRequest, new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean isCache, String data) {
                // The cast assumes the DeleteCommonUseAddressInvokeItem above is handed back. The
                // raw data text and isCache are ignored.
                DeleteCommonUseAddressInvokeItem.DeleteCommonUseAddressResult result = ((DeleteCommonUseAddressInvokeItem) httpInvokeItem)
                        .getOutput();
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
                // Only the cache flag and exception are forwarded; the Response is dropped.
                listener.onFail(isCache, "", e);
            }
        });
    }
}
