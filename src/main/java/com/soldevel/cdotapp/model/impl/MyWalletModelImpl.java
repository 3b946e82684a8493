/*
 * Fetches the wallet screen's user info and reports it to an IHttpRequestListener. The request is
 * built and queued in the same way as in the other model classes. A non-null parsed output goes to
 * onSuccess and a null one to the no-argument onFail, while progress and request failures are
 * relayed unchanged.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.personal.GetUserInfoInvokeItem;
import com.soldevel.cdotapp.model.interfaces.MyWalletModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class MyWalletModelImpl implements MyWalletModel {

    /**
     * The single instance, created by getInstance on first use.
     */
    private static MyWalletModelImpl INSTANCE;

    private MyWalletModelImpl() {
    }

    public static MyWalletModelImpl getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new MyWalletModelImpl();
        }

        return INSTANCE;
    }

    @Override
    public void getUserInfo(final IHttpRequestListener listener) {
        // This sends the same request as MainModelImpl and MemberCenterModelImpl, but each call
        // here builds and sends its own.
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
                // The listener receives the retry flag, an empty string and the exception; the
                // Response itself is discarded.
                listener.onFail(secondTry, "", e);
            }

        });
    }
}
