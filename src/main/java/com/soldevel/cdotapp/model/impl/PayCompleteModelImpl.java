/*
 * Offers two requests on one shared instance: loading an order's detail by id, and reporting a
 * share event with an id and a data string. Each wraps its request item in HttpTextRequest, hands
 * it to HttpRequestTaskFactory, and forwards the outcome to the given IHttpRequestListener. A null
 * parsed output is treated as a failure.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.common.ShareCallbackInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.GetChargeOrderDetailInvokeItem;
import com.soldevel.cdotapp.model.interfaces.PayCompleteModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class PayCompleteModelImpl implements PayCompleteModel {

    private static  PayCompleteModelImpl INSTANCE = null;

    private PayCompleteModelImpl(){

    }

    public static PayCompleteModelImpl getInstance(){
        if (INSTANCE == null){
            INSTANCE =new PayCompleteModelImpl();
        }
        return INSTANCE;
    }

    @Override
    public void getOrderDetail(String orderId, final IHttpRequestListener listener) {
        // The cast in onSuccess relies on the callback receiving this same item type back.
        GetChargeOrderDetailInvokeItem in =new GetChargeOrderDetailInvokeItem(orderId);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(in), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean byCache, String result) {
                GetChargeOrderDetailInvokeItem.GetChargeOrderDetailResult out =
                        ((GetChargeOrderDetailInvokeItem)item).getOutput();
                if(out !=null){
                    listener.onSuccess(out);
                }else {
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long currentByte, long totalByte, float pecent, long speed) {
                listener.onProgress(currentByte, totalByte, pecent, speed);
            }

            @Override
            public void onFail(boolean byCache, Response response, Exception exception) {
                listener.onFail(byCache,"",exception);
            }
        });
    }

    @Override
    public void shareCallBack(int id, String data, final IHttpRequestListener listener) {
        // The onSuccess parameter of the same name shadows this local inside the callback. There,
        // item is the factory's argument, which is cast to ShareCallbackInvokeItem.
        ShareCallbackInvokeItem item =new ShareCallbackInvokeItem(id,data);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(item), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean byCache, String result) {
                ShareCallbackInvokeItem.ShareCallbackResult out =
                        ((ShareCallbackInvokeItem)item).getOutput();
                // A non-null ShareCallbackResult goes to onSuccess, and a null output goes to the
                // no-argument onFail.
                if(out !=null){
                    listener.onSuccess(out);
                }else {
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long currentByte, long totalByte, float pecent, long speed) {
                listener.onProgress(currentByte, totalByte, pecent, speed);
            }

            @Override
            public void onFail(boolean byCache, Response response, Exception exception) {
                // The Response is not forwarded; only byCache, an empty message string and the
                // exception reach the listener.
                listener.onFail(byCache,"",exception);
            }
        });
    }
}
