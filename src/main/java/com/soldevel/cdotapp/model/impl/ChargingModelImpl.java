/*
 * Drives the charging steps for a device or charge order. It fetches the active charge by
 * deviceId, stops a charge by chargingId and pays a charge order by chargingId. Each method wraps
 * its invoke item in an HttpTextRequest, queues it on HttpRequestTaskFactory and adapts the
 * callbacks to the caller's IHttpRequestListener. In that adapter, a non-null parsed output
 * becomes onSuccess and a null one becomes onFail(). Progress is forwarded unchanged, and a
 * network failure passes on the cache flag and exception. Nothing here enforces an order between
 * stopCharge and pay; each call stands alone.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.charge_control.ChargeOrderPayInvokeItem;
import com.soldevel.cdotapp.invokeitems.charge_control.GetActiveInvokeItem;
import com.soldevel.cdotapp.invokeitems.charge_control.StopChargeInvokeItem;
import com.soldevel.cdotapp.model.interfaces.ChargingModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class ChargingModelImpl implements ChargingModel {
    /**
     * The single instance, created lazily by getInstance.
     */
    private static ChargingModelImpl INSTANCE;

    private ChargingModelImpl() {
    }

    public static ChargingModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ChargingModelImpl();
        }
        return INSTANCE;
    }

    /**
     * Sends the same request as CaptureModelImpl.getActive, through the same callback adapter.
     */
    @Override
    public void getActive(String deviceId, final IHttpRequestListener listener) {
        GetActiveInvokeItem getActiveInvokeItem = new GetActiveInvokeItem(deviceId);
        HttpTextRequest httpRequest = new HttpTextRequest(getActiveInvokeItem);
        HttpRequestTaskFactory.getInstance().addTask(httpRequest, new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean isCache, String data) {
                // The cast relies on the item being the GetActiveInvokeItem created above; a null
                // output is reported with onFail().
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

    /**
     * chargingId identifies the charge to stop; it goes unchecked into StopChargeInvokeItem.
     */
    @Override
    public void stopCharge(String chargingId, final IHttpRequestListener listener) {
        StopChargeInvokeItem stopChargeInvokeItem
                = new StopChargeInvokeItem(chargingId);
        HttpTextRequest httpRequest = new HttpTextRequest(stopChargeInvokeItem);
        HttpRequestTaskFactory.getInstance().addTask(httpRequest, new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean isCache, String data) {
                // The cast assumes the StopChargeInvokeItem above is handed back; any other type
                // would throw ClassCastException.
                StopChargeInvokeItem.StopChargeResult result = ((StopChargeInvokeItem) httpInvokeItem)
                        .getOutput();
                // A stop request that returns no parsed output is reported as a failure, even
                // though the network call finished.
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
     * Takes the same chargingId form as stopCharge but builds a ChargeOrderPayInvokeItem; the
     * result arrives only through listener.
     */
    @Override
    public void pay(String chargingId, final IHttpRequestListener listener) {
        ChargeOrderPayInvokeItem chargeOrderPayInvokeItem
                = new ChargeOrderPayInvokeItem(chargingId);
        HttpTextRequest httpRequest = new HttpTextRequest(chargeOrderPayInvokeItem);
        HttpRequestTaskFactory.getInstance().addTask(httpRequest, new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean isCache, String data) {
                // The cast relies on the ChargeOrderPayInvokeItem created above. The raw data text
                // and isCache are ignored.
                ChargeOrderPayInvokeItem.ChargeOrderPayResult result = ((ChargeOrderPayInvokeItem) httpInvokeItem)
                        .getOutput();
                // A null parsed output becomes the no-argument onFail, so the caller cannot tell
                // it apart by arguments from other unparsed results.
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
                // The okhttp Response is not forwarded.
                listener.onFail(isCache, "", e);
            }
        });
    }
}
