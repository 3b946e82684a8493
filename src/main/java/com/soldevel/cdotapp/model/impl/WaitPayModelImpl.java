/*
 * Pays for a charging order and loads the user's basic profile, each through one text request
 * queued on HttpRequestTaskFactory. Both methods adapt the factory callbacks to the caller's
 * IHttpRequestListener the same way. Parsed output goes to onSuccess, null output to the
 * no-argument onFail, progress is passed through unchanged, and request failures go to the
 * three-argument onFail with an empty string. getUserInfo issues the same request as
 * UserInfoModelImpl.getUserInfo. The lazily created singleton is the only state.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.charge_control.ChargeOrderPayInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.GetUserInfoInvokeItem;
import com.soldevel.cdotapp.model.interfaces.WaitPayModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class WaitPayModelImpl implements WaitPayModel {

    /**
     * Built by the first getInstance call and reused afterwards.
     */
    private static WaitPayModelImpl INSTANCE;

    private WaitPayModelImpl() {
    }

    public static WaitPayModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WaitPayModelImpl();
        }
        return INSTANCE;
    }

    /**
     * 订单支付
     * @param params   请求参数
     * @param listener 请求回调接口
     */
    @Override
    public void pay(String params, final IHttpRequestListener listener) {

        // params goes to the item unchanged; no validation happens in this method.
        ChargeOrderPayInvokeItem item = new ChargeOrderPayInvokeItem(params);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(item), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean isFromCache, String sResponse) {
                // The result is the item's parsed output; the raw sResponse text and the cache
                // flag are not used.
                ChargeOrderPayInvokeItem.ChargeOrderPayResult chargeOrderPayResult = ((ChargeOrderPayInvokeItem) item).getOutput();
                if (chargeOrderPayResult != null) {
                    listener.onSuccess(chargeOrderPayResult);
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
                // The cancel flag and exception are forwarded; the Response is not.
                listener.onFail(isCanceled, "", e);
            }
        });

    }

    /**
     * 获取个人基本信息
     * @param listener 请求回调接口
     */
    @Override
    public void getUserInfo( final IHttpRequestListener listener ){

        // Built without parameters, so each call fetches the current user's profile in the same
        // way.
        GetUserInfoInvokeItem item = new GetUserInfoInvokeItem();
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(item), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean isFromCache, String sResponse) {
                // A null output is turned into the no-argument onFail instead of onSuccess.
                GetUserInfoInvokeItem.GetUserInfoResult userInfoResult = ((GetUserInfoInvokeItem) item).getOutput();
                if (userInfoResult != null) {
                    listener.onSuccess(userInfoResult);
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
                // Only an empty string is passed in the second argument.
                listener.onFail(isCanceled, "", e);
            }
        });
    }
}
