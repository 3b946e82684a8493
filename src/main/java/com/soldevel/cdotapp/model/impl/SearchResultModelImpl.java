/*
 * Searches stations by region and keyword. search builds a QueryStationInvokeItem, queues it as a
 * text request on the shared HttpRequestTaskFactory and returns without waiting. The outcome
 * reaches the caller's IHttpRequestListener through an anonymous adapter. It passes a non-null
 * QueryStationResult to onSuccess, reports a null one as the no-argument onFail, and relays
 * progress and transport failures unchanged.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.main.QueryStationInvokeItem;
import com.soldevel.cdotapp.model.interfaces.SearchResultModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

        //搜索相关请求
public class SearchResultModelImpl implements SearchResultModel {

    private static SearchResultModelImpl INSTANCE;

    private SearchResultModelImpl() {
    }

    /**
     * Returns the single instance, building it on the first call.
     */
    public static SearchResultModelImpl getInstance() {
        if(INSTANCE == null){
            INSTANCE = new SearchResultModelImpl();
        }
        return INSTANCE;
    }

    @Override
    public void search(String region, String keyword, final IHttpRequestListener listener) {
        // region and keyword go to the invoke item as given; no trimming or empty check happens
        // here.
        QueryStationInvokeItem invokeItem = new QueryStationInvokeItem(region, keyword);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean cacheHit, String cachePath) {
                // A null output is treated as failure, so onSuccess never gets null. The cache
                // flag and path from the callback are ignored.
                QueryStationInvokeItem.QueryStationResult result = ((QueryStationInvokeItem) httpInvokeItem).getOutput();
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
                // The Response object is dropped; the listener gets only the network flag and
                // exception.
                listener.onFail(netWorkError, "", ex);
            }
        });
    }
}
