/*
 * Fetches one page of the system activity list. getData builds a GetSystemActiveListInvokeItem
 * from the page number, queues it as a text request on the shared HttpRequestTaskFactory and
 * returns without waiting. An anonymous adapter later passes a non-null GetSystemActiveListResult
 * to the caller's onSuccess and reports a null one as the no-argument onFail. It relays progress
 * and transport failures unchanged.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.personal.GetSystemActiveListInvokeItem;
import com.soldevel.cdotapp.model.interfaces.SystemActiveModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

//系统活动相关请求
public class SystemActiveModelImpl implements SystemActiveModel {

    private static SystemActiveModelImpl INSTANCE;

    private SystemActiveModelImpl() {
    }

    /**
     * Builds the single instance on the first call and returns it afterwards.
     */
    public static SystemActiveModelImpl getInstance() {
        if(INSTANCE == null){
            INSTANCE = new SystemActiveModelImpl();
        }
        return INSTANCE;
    }

    @Override
    public void getData(int page, final IHttpRequestListener listener) {
        // page goes to the invoke item unchanged. Each call fetches one page, and combining pages
        // is left to the caller.
        GetSystemActiveListInvokeItem invokeItem = new GetSystemActiveListInvokeItem(page);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean cacheHit, String cachePath) {
                // A null output is treated as failure, so onSuccess never receives null. Cache
                // details from the callback are ignored.
                GetSystemActiveListInvokeItem.GetSystemActiveListResult result = ((GetSystemActiveListInvokeItem) item).getOutput();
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
                // The Response object is dropped; the listener gets the network flag and
                // exception.
                listener.onFail(netWorkError, "", ex);
            }
        });
    }
}
