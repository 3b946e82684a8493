/*
 * Issues three booking-related requests. getMyDevice builds a GetMyDeviceListInvokeItem from a
 * station id. submit builds an AddSubscribeChargeInvokeItem, and getSubscribeDetail a
 * GetSubscribeTimeListInvokeItem, both from JSON strings the caller prepares. Each invoke item is
 * queued as a text request on the shared HttpRequestTaskFactory, and the method returns at once.
 * An anonymous listener later sends a non-null result to onSuccess and a null one to the
 * no-argument onFail, and relays progress and transport failures. The three methods don't depend
 * on each other here; any order a screen needs between them is up to the caller.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.personal.AddSubscribeChargeInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.GetMyDeviceListInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.GetSubscribeTimeListInvokeItem;
import com.soldevel.cdotapp.model.interfaces.SubscribeChargeModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

//预约充电相关请求
public class SubscribeChargeModelImpl implements SubscribeChargeModel {

    /**
     * The one shared instance, assigned on first use.
     */
    private static SubscribeChargeModelImpl INSTANCE;

    private SubscribeChargeModelImpl() {
    }

    /**
     * Returns the same object on every call after the first.
     */
    public static SubscribeChargeModelImpl getInstance() {
        if(INSTANCE == null){
            INSTANCE = new SubscribeChargeModelImpl();
        }
        return INSTANCE;
    }

    /**
     * stationId is passed as is, with no check for zero or negative values.
     */
    @Override
    public void getMyDevice(int stationId, final IHttpRequestListener listener) {
        GetMyDeviceListInvokeItem invokeItem = new GetMyDeviceListInvokeItem(stationId);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean cacheHit, String cachePath) {
                // The cast relies on the callback's item being the GetMyDeviceListInvokeItem
                // queued above. A null output is reported as failure.
                GetMyDeviceListInvokeItem.GetMyDeviceListResult result = ((GetMyDeviceListInvokeItem) item).getOutput();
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
                listener.onFail(netWorkError, "", ex);
            }
        });
    }

    /**
     * inputJson reaches AddSubscribeChargeInvokeItem unchanged; this class neither builds nor
     * validates it.
     */
    @Override
    public void submit(String inputJson, final IHttpRequestListener listener) {
        AddSubscribeChargeInvokeItem invokeItem = new AddSubscribeChargeInvokeItem(inputJson);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean cacheHit, String cachePath) {
                // A non-null AddSubscribeChargeResult goes to onSuccess; a null one goes to the
                // no-argument onFail without a cause.
                AddSubscribeChargeInvokeItem.AddSubscribeChargeResult result = ((AddSubscribeChargeInvokeItem) item).getOutput();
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
                listener.onFail(netWorkError, "", ex);
            }
        });
    }

    /**
     * Despite the method name, this builds a GetSubscribeTimeListInvokeItem, so the listener
     * receives a GetSubscribeTimeListResult.
     */
    @Override
    public void getSubscribeDetail(String inputJson, final IHttpRequestListener listener) {
        GetSubscribeTimeListInvokeItem invokeItem = new GetSubscribeTimeListInvokeItem(inputJson);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean cacheHit, String cachePath) {
                GetSubscribeTimeListInvokeItem.GetSubscribeTimeListResult result = ((GetSubscribeTimeListInvokeItem) item).getOutput();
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
                // Only the network flag and exception reach the listener; the Response is dropped.
                listener.onFail(netWorkError, "", ex);
            }
        });
    }
}
