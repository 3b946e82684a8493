/*
 * Sends a share callback for an order through one text request on HttpRequestTaskFactory and
 * adapts the callbacks to the caller's IHttpRequestListener. Parsed output goes to onSuccess, null
 * output to the no-argument onFail, and request failures to the three-argument onFail with an
 * empty string.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.common.ShareCallbackInvokeItem;
import com.soldevel.cdotapp.model.interfaces.WebViewModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class WebviewModelImpl implements WebViewModel {

    /**
     * Lazily created on the first getInstance call and reused afterwards.
     */
    private static WebviewModelImpl INSTANCE;

    private WebviewModelImpl() {
    }

    public static WebviewModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WebviewModelImpl();
        }
        return INSTANCE;
    }

    /**
     * 分享回调
     * @param listener 请求回调接口
     */
    @Override
    public void shareCallBack(int orderId, String channelName, final IHttpRequestListener listener) {
        // orderId and channelName are passed to the item as given; no range or null checks occur
        // here.
        ShareCallbackInvokeItem item =
                new ShareCallbackInvokeItem(orderId,channelName);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(item), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean isFromCache, String sResponse) {
                // The cast throws ClassCastException if the item passed back is not a
                // ShareCallbackInvokeItem.
                ShareCallbackInvokeItem.ShareCallbackResult shareCallbackResult = ((ShareCallbackInvokeItem) item).getOutput();
                if (shareCallbackResult != null) {
                    listener.onSuccess(shareCallbackResult);
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long currentBytes, long total, float percent, long timeRemaining) {
                listener.onProgress(currentBytes, total, percent, timeRemaining);
            }

            @Override
            public void onFail(boolean isCanceled, Response response, Exception e) {
                // The Response is dropped; only the cancel flag and exception reach the caller.
                listener.onFail(isCanceled, "", e);
            }
        });
    }
}
