/*
 * Fetches one page of the system notice list. getData builds a GetSystemNoticeListInvokeItem from
 * the page number, queues it as a text request on the shared HttpRequestTaskFactory and returns
 * without waiting. An anonymous adapter later passes a non-null GetSystemNoticeListResult to the
 * caller's onSuccess and reports a null one as the no-argument onFail. It relays progress and
 * transport failures unchanged.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.personal.GetSystemNoticeListInvokeItem;
import com.soldevel.cdotapp.model.interfaces.SystemNoticeModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

//系统通知相关请求
public class SystemNoticeModelImpl implements SystemNoticeModel {

    private static SystemNoticeModelImpl INSTANCE;

    private SystemNoticeModelImpl() {
    }

    /**
     * Builds the single instance on the first call and returns it afterwards.
     */
    public static SystemNoticeModelImpl getInstance() {
        if(INSTANCE == null){
            INSTANCE = new SystemNoticeModelImpl();
        }
        return INSTANCE;
    }

    @Override
    public void getData(int page, final IHttpRequestListener listener) {
        // page goes to the invoke item unchanged. Each call fetches one page, and combining pages
        // is left to the caller.
        GetSystemNoticeListInvokeItem invokeItem = new GetSystemNoticeListInvokeItem(page);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean cacheHit, String cachePath) {
                // A null output is treated as failure, so onSuccess never receives null. Cache
                // details from the callback are ignored.
                GetSystemNoticeListInvokeItem.GetSystemNoticeListResult result = ((GetSystemNoticeListInvokeItem) item).getOutput();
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
