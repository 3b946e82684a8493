/*
 * Lists saved favourite devices page by page and cancels a favourite by its id. Each method builds
 * an invoke item, wraps it in an HttpTextRequest and queues it on HttpRequestTaskFactory, along
 * with an anonymous adapter for the caller's IHttpRequestListener. The adapter turns a non-null
 * parsed output into onSuccess and a null one into onFail(). It forwards progress and passes on
 * network failures with the cache flag and exception. The single lazily created instance is the
 * only state.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.personal.GetFavoriteListInvokeItem;
import com.soldevel.cdotapp.invokeitems.station.CancelCollectInvokeItem;
import com.soldevel.cdotapp.model.interfaces.CollectDeviceModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class CollectDeviceModelImpl implements CollectDeviceModel {
    /**
     * The single instance, created lazily by getInstance.
     */
    private static CollectDeviceModelImpl INSTANCE;

    private CollectDeviceModelImpl() {
    }

    public static CollectDeviceModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CollectDeviceModelImpl();
        }
        return INSTANCE;
    }

    /**
     * Only pageIndex comes from the caller; the second value sent is fixed in the code below.
     */
    @Override
    public void getData(int pageIndex, final IHttpRequestListener listener) {
        // The second constructor argument is always 10, so for example getData(3, l) builds the
        // item from (3, 10) and getData(0, l) from (0, 10). pageIndex itself is not range-checked.
        GetFavoriteListInvokeItem getFavoriteListInvokeItem = new GetFavoriteListInvokeItem(pageIndex
                , 10);
        HttpTextRequest httpRequest = new HttpTextRequest(getFavoriteListInvokeItem);
        HttpRequestTaskFactory.getInstance().addTask(httpRequest, new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean isCache, String data) {
                // The cast relies on the GetFavoriteListInvokeItem created above; the raw data
                // text and isCache are ignored.
                GetFavoriteListInvokeItem.GetFavoriteListResult result = ((GetFavoriteListInvokeItem) httpInvokeItem)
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
     * favoriteId goes unchecked into CancelCollectInvokeItem, and the outcome comes back only
     * through listener.
     */
    @Override
    public void cancelCollect(int favoriteId, final IHttpRequestListener listener) {
        CancelCollectInvokeItem cancelCollectInvokeItem = new CancelCollectInvokeItem(favoriteId);
        HttpTextRequest httpRequest = new HttpTextRequest(cancelCollectInvokeItem);
        HttpRequestTaskFactory.getInstance().addTask(httpRequest, new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean isCache, String data) {
                // The cast assumes the CancelCollectInvokeItem above is handed back. A null output
                // is reported through onFail() instead of onSuccess.
                CancelCollectInvokeItem.CancelCollectResult result = ((CancelCollectInvokeItem) httpInvokeItem)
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
                // The okhttp Response is dropped before reaching the caller.
                listener.onFail(isCache, "", e);
            }
        });
    }
}
