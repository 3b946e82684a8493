/*
 * Serves two device requests on one shared instance: loading a list by index and unbinding a
 * device by id. Each builds its request item, wraps it in HttpTextRequest, queues it through
 * HttpRequestTaskFactory, and relays the outcome to the caller's IHttpRequestListener. A null
 * parsed output is reported through onFail().
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.personal.GetMyDeviceListInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.UnBindDeviceInvokeItem;
import com.soldevel.cdotapp.model.interfaces.PrivateDeviceManageModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class PrivateDeviceManageModelImpl implements PrivateDeviceManageModel {
    /**
     * Null until the first getInstance call creates the object, which is then reused.
     */
    private static PrivateDeviceManageModelImpl INSTANCE =null;

    private PrivateDeviceManageModelImpl(){

    }

    public static PrivateDeviceManageModelImpl getInstance(){
        if (INSTANCE == null){
            INSTANCE =new PrivateDeviceManageModelImpl();
        }
        return INSTANCE;
    }

    @Override
    public void getData(int index, final IHttpRequestListener listener) {
        // Only index is passed to the item, and it is not range-checked here.
        GetMyDeviceListInvokeItem invokeItem =new GetMyDeviceListInvokeItem(index);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean byCache, String result) {
                // The cast relies on the factory returning this same GetMyDeviceListInvokeItem.
                GetMyDeviceListInvokeItem.GetMyDeviceListResult out =
                        ((GetMyDeviceListInvokeItem) item).getOutput();
                // Success requires a non-null parsed list result; otherwise the no-argument onFail
                // is called.
                if (out != null) {
                    listener.onSuccess(out);
                }else {
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long currentByte, long totalByte, float pecent, long speed) {
                listener.onProgress(currentByte,totalByte,pecent,speed);
            }

            @Override
            public void onFail(boolean byCache, Response response, Exception exception) {
                listener.onFail(byCache,"",exception);
            }
        });
    }

    @Override
    public void unBindDevice(String deviceId, final IHttpRequestListener listener) {
        // deviceId is passed through unchanged; null or empty ids are not rejected here.
        UnBindDeviceInvokeItem invokeItem = new UnBindDeviceInvokeItem(deviceId);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean byCache, String result) {
                UnBindDeviceInvokeItem.UnBindDeviceResult out =
                        ((UnBindDeviceInvokeItem)item).getOutput();
                if (out != null){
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
                // The Response is dropped, and the listener receives byCache, an empty message
                // string and the exception.
                listener.onFail(byCache,"",exception);
            }
        });
    }
}
