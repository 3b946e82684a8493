/*
 * Serves the member center screen with two server requests, user info and a paged device list,
 * each reported to the caller's IHttpRequestListener. Both follow the same path. An invoke item is
 * built and queued through HttpRequestTaskFactory as an HttpTextRequest, then a non-null parsed
 * output is passed to onSuccess and a null one to the no-argument onFail. Progress and request
 * failures are relayed as they arrive. A lazily created singleton is the only state this class
 * holds.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.personal.GetMyDeviceListInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.GetUserInfoInvokeItem;
import com.soldevel.cdotapp.model.interfaces.MemberCenterModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class MemberCenterModelImpl implements MemberCenterModel {

    /**
     * Stays null until getInstance first runs, and is then reused for every caller.
     */
    private static MemberCenterModelImpl INSTANCE;

    private MemberCenterModelImpl() {
    }

    /**
     * The instance is created on the first call; every later call returns that same object.
     */
    public static MemberCenterModelImpl getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new MemberCenterModelImpl();
        }

        return INSTANCE;
    }

    @Override
    public void getUserInfo(final IHttpRequestListener listener) {
        GetUserInfoInvokeItem invokeItem = new GetUserInfoInvokeItem();
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean secondTry, String responseString) {
                GetUserInfoInvokeItem tmpInvokeItem = (GetUserInfoInvokeItem) httpInvokeItem;
                GetUserInfoInvokeItem.GetUserInfoResult result = tmpInvokeItem.getOutput();
                if(result != null){
                    listener.onSuccess(result);
                }else{
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long totalLength, long currentLength, float percent, long speed) {
                listener.onProgress(totalLength, currentLength, percent, speed);
            }

            @Override
            public void onFail(boolean secondTry, Response responseString, Exception e) {
                listener.onFail(secondTry, "", e);
            }

        });
    }

    @Override
    public void getMyDevice(int page, final IHttpRequestListener listener) {
        // The page number goes into the invoke item as given; nothing here checks it for zero or
        // negative values.
        GetMyDeviceListInvokeItem invokeItem = new GetMyDeviceListInvokeItem(page);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean secondTry, String responseString) {
                GetMyDeviceListInvokeItem tmpInvokeItem = (GetMyDeviceListInvokeItem) httpInvokeItem;
                // The cast depends on the factory returning the queued GetMyDeviceListInvokeItem;
                // a null output is reported through the no-argument onFail.
                GetMyDeviceListInvokeItem.GetMyDeviceListResult result = tmpInvokeItem.getOutput();
                if(result != null){
                    listener.onSuccess(result);
                }else{
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long totalLength, long currentLength, float percent, long speed) {
                listener.onProgress(totalLength, currentLength, percent, speed);
            }

            @Override
            public void onFail(boolean secondTry, Response responseString, Exception e) {
                // The Response is dropped here; the listener gets the retry flag, an empty string
                // and the exception.
                listener.onFail(secondTry, "", e);
            }

        });
    }
}
