/*
 * Runs four requests keyed by station id: station detail, a paged device list, collect, and cancel
 * collect. Each method wraps its arguments in a matching invoke item, queues it as a text request
 * on the shared HttpRequestTaskFactory and returns at once. Results arrive through an anonymous
 * OnHttpRequestTextListener. It sends a non-null typed result to the caller's onSuccess and a null
 * one to the no-argument onFail, and it passes progress and transport failures straight on. No
 * station state is kept here between calls.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.device.GetDeviceListInvokeItem;
import com.soldevel.cdotapp.invokeitems.station.CancelCollectInvokeItem;
import com.soldevel.cdotapp.invokeitems.station.CollectInvokeItem;
import com.soldevel.cdotapp.invokeitems.station.GetStationDetailInvokeItem;
import com.soldevel.cdotapp.model.interfaces.StationDetailModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

//站点详情相关请求
public class StationDetailModelImpl implements StationDetailModel {

    /**
     * The single shared instance, created lazily.
     */
    private static StationDetailModelImpl INSTANCE;

    private StationDetailModelImpl() {
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static StationDetailModelImpl getInstance() {
        if(INSTANCE == null){
            INSTANCE = new StationDetailModelImpl();
        }
        return INSTANCE;
    }

    /**
     * stationId is passed unchanged. No check for zero or negative ids happens before the request
     * is queued.
     */
    @Override
    public void getStationDetail(int stationId, final IHttpRequestListener listener) {
        GetStationDetailInvokeItem invokeItem = new GetStationDetailInvokeItem(stationId);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean cacheHit, String cachePath) {
                // The cast assumes the callback's item is the GetStationDetailInvokeItem queued
                // above. A null output goes to the no-argument onFail.
                GetStationDetailInvokeItem.GetStationDetailResult result = ((GetStationDetailInvokeItem) item).getOutput();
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
                // The Response is not handed on; the listener sees only the network flag and
                // exception.
                listener.onFail(netWorkError, "", ex);
            }
        });
    }

    /**
     * Both stationId and page go straight into GetDeviceListInvokeItem. Any page numbering rule
     * belongs to that item, not to this method.
     */
    @Override
    public void getDeviceList(int stationId, int page, final IHttpRequestListener listener) {
        GetDeviceListInvokeItem invokeItem = new GetDeviceListInvokeItem(stationId, page);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean cacheHit, String cachePath) {
                // Each page comes back as its own GetDeviceListResult. Nothing here merges pages,
                // so appending them is up to the caller.
                GetDeviceListInvokeItem.GetDeviceListResult result = ((GetDeviceListInvokeItem) item).getOutput();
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
     * Sends a collect request for the station. The collected state is not recorded here, so the
     * caller must update its view from the result.
     */
    @Override
    public void collectStation(int stationId, final IHttpRequestListener listener) {
        CollectInvokeItem invokeItem = new CollectInvokeItem(stationId);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean cacheHit, String cachePath) {
                // A null CollectResult is reported through onFail, so the caller's view should
                // change only on onSuccess.
                CollectInvokeItem.CollectResult result = ((CollectInvokeItem) item).getOutput();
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
     * Mirrors collectStation, differing only in CancelCollectInvokeItem and its result type.
     */
    @Override
    public void cancelCollectStation(int stationId, final IHttpRequestListener listener) {
        CancelCollectInvokeItem invokeItem = new CancelCollectInvokeItem(stationId);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean cacheHit, String cachePath) {
                // The CancelCollectResult is passed on unread; a null one becomes the no-argument
                // onFail.
                CancelCollectInvokeItem.CancelCollectResult result = ((CancelCollectInvokeItem) item).getOutput();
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
                // Transport failures keep the network flag and exception; the Response is dropped.
                listener.onFail(netWorkError, "", ex);
            }
        });
    }
}
