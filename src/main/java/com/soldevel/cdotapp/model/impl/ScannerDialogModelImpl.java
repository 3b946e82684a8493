/*
 * Sends the scanner dialog's two requests. getTactive builds a GetActiveInvokeItem from the
 * scanned data string, and pay builds a ChargeOrderPayInvokeItem. Each method wraps its invoke
 * item in an HttpTextRequest, queues it on the shared HttpRequestTaskFactory and returns without
 * waiting. The caller's IHttpRequestListener hears the outcome later through an anonymous
 * OnHttpRequestTextListener. That adapter sends a non-null parsed output to onSuccess, turns a
 * null output into the no-argument onFail, passes progress straight through, and maps transport
 * failures to onFail with the network flag and exception. One lazily created instance serves every
 * caller.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.charge_control.ChargeOrderPayInvokeItem;
import com.soldevel.cdotapp.invokeitems.charge_control.GetActiveInvokeItem;
import com.soldevel.cdotapp.model.interfaces.ScannerDialogModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

//扫描弹窗相关请求
public class ScannerDialogModelImpl implements ScannerDialogModel {

    /**
     * The one shared instance; it stays null until the first getInstance call.
     */
    private static ScannerDialogModelImpl INSTANCE;

    private ScannerDialogModelImpl() {
    }

    /**
     * The constructor is private and only this method assigns INSTANCE, so after the first call
     * every caller gets the same object.
     */
    public static ScannerDialogModelImpl getInstance() {
        if(INSTANCE == null){
            INSTANCE = new ScannerDialogModelImpl();
        }
        return INSTANCE;
    }

    /**
     * Queues the request and returns at once, so the result never comes back from this call. It
     * reaches the listener on the factory's callback.
     */
    @Override
    public void getTactive(String data, final IHttpRequestListener listener) {
        GetActiveInvokeItem invokeItem = new GetActiveInvokeItem(data);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean cacheHit, String cachePath) {
                // The cast assumes the callback's item is the GetActiveInvokeItem queued above. A
                // null output counts as failure, so onSuccess never receives null. cacheHit and
                // cachePath are not used.
                GetActiveInvokeItem.GetActiveResult result = ((GetActiveInvokeItem) item).getOutput();
                if(result != null){
                    listener.onSuccess(result);
                }else{
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long current, long total, float percent, long speed) {
                // Progress figures pass through unchanged, so the listener sees the same current,
                // total, percent and speed the factory reports.
                listener.onProgress(current, total, percent, speed);
            }

            @Override
            public void onFail(boolean netWorkError, Response response, Exception ex) {
                // The okhttp Response is not passed on, so callers can't read its status or body;
                // only the network flag and the exception reach them.
                listener.onFail(netWorkError, "", ex);
            }
        });
    }

    /**
     * Follows the same flow as getTactive, but the output reaches the listener as a
     * ChargeOrderPayResult.
     */
    @Override
    public void pay(String data, final IHttpRequestListener listener) {
        ChargeOrderPayInvokeItem invokeItem = new ChargeOrderPayInvokeItem(data);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean cacheHit, String cachePath) {
                // A null ChargeOrderPayResult goes to the no-argument onFail, which carries no
                // network flag or exception, so the listener can't tell it apart by cause.
                ChargeOrderPayInvokeItem.ChargeOrderPayResult result = ((ChargeOrderPayInvokeItem) item).getOutput();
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
}
