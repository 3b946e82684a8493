/*
 * Fetches the message center's data with one request and reports the outcome to an
 * IHttpRequestListener. getData queues a GetLastMessageAndActiveInvokeItem through
 * HttpRequestTaskFactory. Its adapter then sends the parsed output to onSuccess, or sends the
 * no-argument onFail when that output is null, and relays progress and request failures.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.personal.GetLastMessageAndActiveInvokeItem;
import com.soldevel.cdotapp.model.interfaces.MessageCenterModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class MessageCenterModelImpl implements MessageCenterModel {

    /**
     * The lazily created singleton, shared by every caller of getInstance.
     */
    private static MessageCenterModelImpl INSTANCE;

    private MessageCenterModelImpl() {
    }

    public static MessageCenterModelImpl getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new MessageCenterModelImpl();
        }

        return INSTANCE;
    }



    @Override
    public void getData(final IHttpRequestListener listener) {
        // Takes no parameters; a fresh invoke item is built on every call, so nothing from an
        // earlier reply is reused.
        GetLastMessageAndActiveInvokeItem invokeItem = new GetLastMessageAndActiveInvokeItem();
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean secondTry, String responseString) {
                GetLastMessageAndActiveInvokeItem tmpInvokeItem = (GetLastMessageAndActiveInvokeItem) httpInvokeItem;
                GetLastMessageAndActiveInvokeItem.GetLastMessageAndActiveResult result = tmpInvokeItem.getOutput();
                // Any non-null output counts as success; no result code is checked here.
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
                // The failed Response is not forwarded; an empty string is passed in its position.
                listener.onFail(secondTry, "", e);
            }

        });
    }
}
