/*
 * Saves a common address with a single request. saveAddress packs type, address and nickname into
 * a SaveCommonAddressInvokeItem, queues it as a text request on the shared HttpRequestTaskFactory
 * and returns at once. An anonymous OnHttpRequestTextListener later relays the outcome to the
 * caller's listener: a non-null SaveCommonAddressResult goes to onSuccess, a null one to the
 * no-argument onFail, and progress and transport failures pass straight on.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.personal.SaveCommonAddressInvokeItem;
import com.soldevel.cdotapp.model.interfaces.SearchAddressModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

        //搜索相关请求
public class SearchAddressModelImpl implements SearchAddressModel {

    private static SearchAddressModelImpl INSTANCE;

    private SearchAddressModelImpl() {
    }

    /**
     * Creates the single instance on first use and returns that same object afterwards.
     */
    public static SearchAddressModelImpl getInstance() {
        if(INSTANCE == null){
            INSTANCE = new SearchAddressModelImpl();
        }
        return INSTANCE;
    }

    @Override
    public void saveAddress(int type, String address, String nickname, final IHttpRequestListener listener) {
        // All three arguments go to the invoke item unchanged. Nothing here checks the range of
        // type or rejects null or empty strings.
        SaveCommonAddressInvokeItem invokeItem = new SaveCommonAddressInvokeItem(type, address, nickname);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean cacheHit, String cachePath) {
                // The cast relies on the callback's item being the one queued above. A null output
                // is reported as failure rather than passed to onSuccess.
                SaveCommonAddressInvokeItem.SaveCommonAddressResult result = ((SaveCommonAddressInvokeItem) httpInvokeItem).getOutput();
                if(result != null){
                    listener.onSuccess(result);
                }else{
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long current, long total, float percent, long speed) {
                listener.onProgress(current, total, percent, speed);
            }

            @Override
            public void onFail(boolean netWorkError, Response response, Exception ex) {
                // Only the network flag and exception reach the caller; the Response is dropped.
                listener.onFail(netWorkError, "", ex);
            }
        });
    }
}
