/*
 * Sends six kinds of request, all with the same wiring: binding a card, binding a device, fetching
 * the active charge for a device, fetching a park order by station and device, a station-device
 * search and a device analysis. Each method builds an invoke item from its arguments, wraps it in
 * an HttpTextRequest and queues it on the shared HttpRequestTaskFactory, along with an anonymous
 * OnHttpRequestTextListener that adapts the network callbacks to the caller's
 * IHttpRequestListener. A non-null parsed output becomes listener.onSuccess, a null output becomes
 * the no-argument listener.onFail, progress passes through unchanged, and a network failure passes
 * on only the cache flag and exception. The only shared state is the lazily created single
 * instance.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.charge_control.GetActiveInvokeItem;
import com.soldevel.cdotapp.invokeitems.charge_control.GetChargeParkOrderInfoInvokeItem;
import com.soldevel.cdotapp.invokeitems.common.StationDeviceStropsInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.BindCardInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.BindDeviceInvokeItem;
import com.soldevel.cdotapp.invokeitems.station.StationDeviceAnalysisInvokeItem;
import com.soldevel.cdotapp.model.interfaces.CaptureModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

/**
 * Holds no per-request state, so one instance can serve every caller; each call creates its own
 * invoke item, request and callback adapter.
 */
public class CaptureModelImpl implements CaptureModel {
    /**
     * The single instance; it stays null until the first getInstance call.
     */
    private static CaptureModelImpl INSTANCE;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private CaptureModelImpl() {
    }

    public static CaptureModelImpl getInstance() {
        // Creates the instance on first use; every later call returns that same object.
        if (INSTANCE == null) {
            INSTANCE = new CaptureModelImpl();
        }
        return INSTANCE;
    }

    /**
     * Returns nothing, so the caller learns the outcome only through listener. The parameter is
     * final so the anonymous adapter below can capture it.
     */
    @Override
    public void bindCard(String cardNo, final IHttpRequestListener listener) {
        // cardNo goes straight into the invoke item without any check here.
        BindCardInvokeItem bindCardInvokeItem = new BindCardInvokeItem(cardNo);
        // The request wraps the invoke item, and the factory hands an HttpInvokeItem back to
        // onSuccess once the call completes.
        HttpTextRequest httpRequest = new HttpTextRequest(bindCardInvokeItem);
        HttpRequestTaskFactory.getInstance().addTask(httpRequest, new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean isCache, String data) {
                // The cast assumes the item handed back is the BindCardInvokeItem wrapped above;
                // any other type would throw ClassCastException here. The raw data text and the
                // isCache flag are ignored, and only the parsed output decides the outcome.
                BindCardInvokeItem.BindCardResult result = ((BindCardInvokeItem) httpInvokeItem)
                        .getOutput();
                // A call that succeeds on the network but yields no parsed output is still
                // reported as a failure. The caller therefore sees two failure forms: this
                // no-argument onFail and the three-argument one below.
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long fileSize, long downloadedSize, float progress, long networkSpeed) {
                // Download size, progress and speed are forwarded unchanged.
                listener.onProgress(fileSize, downloadedSize, progress, networkSpeed);
            }

            @Override
            public void onFail(boolean isCache, Response response, Exception e) {
                // The okhttp Response is not passed on, so the caller gets only the cache flag and
                // the exception.
                listener.onFail(isCache, "", e);
            }

        });
    }

    /**
     * Sends the same request as ChargingModelImpl.getActive, keyed by deviceId, and reports the
     * result through the same adapter.
     */
    @Override
    public void getActive(String deviceId, final IHttpRequestListener listener) {
        GetActiveInvokeItem getActiveInvokeItem = new GetActiveInvokeItem(deviceId);
        HttpTextRequest httpRequest = new HttpTextRequest(getActiveInvokeItem);
        HttpRequestTaskFactory.getInstance().addTask(httpRequest, new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean isCache, String data) {
                // The cast relies on the item being the GetActiveInvokeItem created above. A null
                // output turns into listener.onFail() rather than onSuccess.
                GetActiveInvokeItem.GetActiveResult result = ((GetActiveInvokeItem) httpInvokeItem)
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

    @Override
    public void getChargeParkOrderInfo(String stationId, String deviceId, final IHttpRequestListener listener) {
        // stationId and deviceId both go into the one invoke item, in that order; neither is
        // checked here.
        GetChargeParkOrderInfoInvokeItem getChargeParkOrderInfoInvokeItem = new GetChargeParkOrderInfoInvokeItem(stationId, deviceId);
        HttpTextRequest httpRequest = new HttpTextRequest(getChargeParkOrderInfoInvokeItem);
        HttpRequestTaskFactory.getInstance().addTask(httpRequest, new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean isCache, String data) {
                // The cast relies on the item being the GetChargeParkOrderInfoInvokeItem created
                // above. A null parsed output is reported through the no-argument onFail.
                GetChargeParkOrderInfoInvokeItem.GetChargeParkOrderInfoResult result = ((GetChargeParkOrderInfoInvokeItem) httpInvokeItem)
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
     * searchBean is typed as Object and handed unchanged to StationDeviceStropsInvokeItem, so any
     * rule on its type or content is left to that item.
     */
    @Override
    public void autoSearch(Object searchBean, final IHttpRequestListener listener) {
        StationDeviceStropsInvokeItem stationDeviceStropsInvokeItem = new StationDeviceStropsInvokeItem(searchBean);
        HttpTextRequest httpRequest = new HttpTextRequest(stationDeviceStropsInvokeItem);
        HttpRequestTaskFactory.getInstance().addTask(httpRequest, new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean isCache, String data) {
                // The cast relies on the item being the StationDeviceStropsInvokeItem created
                // above. A null output becomes onFail() and never reaches onSuccess.
                StationDeviceStropsInvokeItem.StationDeviceStropsResult result = ((StationDeviceStropsInvokeItem) httpInvokeItem)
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
     * deviceCode feeds a StationDeviceAnalysisInvokeItem here, while bindDevice below feeds the
     * same kind of string to a BindDeviceInvokeItem. Both report back through the same adapter.
     */
    @Override
    public void deviceAnalysis(String deviceCode, final IHttpRequestListener listener) {
        StationDeviceAnalysisInvokeItem stationDeviceAnalysisInvokeItem = new StationDeviceAnalysisInvokeItem(deviceCode);
        HttpTextRequest httpRequest = new HttpTextRequest(stationDeviceAnalysisInvokeItem);
        HttpRequestTaskFactory.getInstance().addTask(httpRequest, new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean isCache, String data) {
                // The cast relies on the item being the StationDeviceAnalysisInvokeItem created
                // above. A null output is reported as a failure.
                StationDeviceAnalysisInvokeItem.StationDeviceAnalysisResult result = ((StationDeviceAnalysisInvokeItem) httpInvokeItem)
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
     * Returns nothing, so the outcome of binding deviceCode arrives only through listener.
     */
    @Override
    public void bindDevice(String deviceCode, final IHttpRequestListener listener) {
        BindDeviceInvokeItem bindDeviceInvokeItem = new BindDeviceInvokeItem(deviceCode);
        HttpTextRequest httpRequest = new HttpTextRequest(bindDeviceInvokeItem);
        HttpRequestTaskFactory.getInstance().addTask(httpRequest, new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean isCache, String data) {
                // The cast relies on the item being the BindDeviceInvokeItem created above. A null
                // output becomes onFail() rather than onSuccess.
                BindDeviceInvokeItem.BindDeviceResult result = ((BindDeviceInvokeItem) httpInvokeItem)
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

    @Override
    public void getScannerResult(String requestUrl, final IHttpRequestListener listener) {

    }
}
