/*
 * Handles the login screen's server calls: sending a verification code to a phone, logging in, and
 * fetching the user's info. Each of the three methods builds its invoke item from its arguments,
 * wraps it in an HttpTextRequest and queues it on the shared HttpRequestTaskFactory. An anonymous
 * adapter converts the factory's callbacks into calls on the caller's IHttpRequestListener. The
 * methods hold no session state themselves; any order between them, such as sending a code before
 * logging in with it, is up to the caller.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.login.LoginInvokeItem;
import com.soldevel.cdotapp.invokeitems.login.SendVerifyCodeInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.GetUserInfoInvokeItem;
import com.soldevel.cdotapp.model.interfaces.LoginModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class LoginModelImpl implements LoginModel {

    private static LoginModelImpl INSTANCE = null;

    private LoginModelImpl() {
    }

    /**
     * Creates the model on the first request and returns that same object afterwards.
     */
    public static LoginModelImpl getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new LoginModelImpl();
        }
        return INSTANCE;
    }

    /**
     * phone, password, code and type are all passed to LoginInvokeItem as given; this method does
     * not check which of them a given type needs.
     */
    @Override
    public void doLogin(String phone, String password, String code, int type, final IHttpRequestListener l) {
        LoginInvokeItem invokeItem = new LoginInvokeItem(phone, password, code, type);
        HttpTextRequest requestTask = new HttpTextRequest(invokeItem);
        final HttpRequestTaskFactory httpRequestTaskFactory = HttpRequestTaskFactory.getInstance();
        OnHttpRequestTextListener listener = new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem invokeItem, boolean isCache, String jsonString) {
                LoginInvokeItem loginInvokeItem = (LoginInvokeItem) invokeItem;
                LoginInvokeItem.LoginResult loginResult = loginInvokeItem.getOutput();
                // Only a non-null LoginResult is handed to onSuccess; a null output is turned into
                // the no-argument onFail.
                if (loginResult != null) {
                    l.onSuccess(loginResult);
                } else {
                    l.onFail();
                }
            }

            @Override
            public void onProgress(long current, long total, float interval, long bitRate) {
                l.onProgress(current, total, interval, bitRate);
            }

            @Override
            public void onFail(boolean isUserFinished, Response response, Exception exception) {
                l.onFail(isUserFinished, "", exception);
            }
        };
        httpRequestTaskFactory.addTask(requestTask, listener);
    }

    /**
     * Returns as soon as the request is queued; whether the code was sent is known only when l is
     * called back.
     */
    @Override
    public void sendVerifyCode(final String phone, final IHttpRequestListener l) {

        SendVerifyCodeInvokeItem invokeItem = new SendVerifyCodeInvokeItem(phone);
        HttpTextRequest requestTask = new HttpTextRequest(invokeItem);
        final HttpRequestTaskFactory httpRequestTaskFactory = HttpRequestTaskFactory.getInstance();
        OnHttpRequestTextListener listener = new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem invokeItem, boolean isCache, String jsonString) {
                SendVerifyCodeInvokeItem sendVerifyCodeInvokeItem = (SendVerifyCodeInvokeItem) invokeItem;
                SendVerifyCodeInvokeItem.SendVerifyCodeResult sendVerifyCodeResult = sendVerifyCodeInvokeItem.getOutput();
                if (sendVerifyCodeResult != null) {
                    l.onSuccess(sendVerifyCodeResult);
                } else {
                    l.onFail();
                }
            }

            @Override
            public void onProgress(long current, long total, float interval, long bitRate) {
                l.onProgress(current, total, interval, bitRate);
            }

            @Override
            public void onFail(boolean isUserFinished, Response response, Exception exception) {
                // Transport failures keep the cancel flag and the exception but pass an empty
                // message and no Response.
                l.onFail(isUserFinished, "", exception);
            }
        };
        httpRequestTaskFactory.addTask(requestTask, listener);
    }

    /**
     * Needs no argument besides the listener; the request is built from a no-argument
     * GetUserInfoInvokeItem.
     */
    @Override
    public void getUserInfo(final IHttpRequestListener l) {

        GetUserInfoInvokeItem invokeItem = new GetUserInfoInvokeItem();
        HttpTextRequest requestTask = new HttpTextRequest(invokeItem);
        final HttpRequestTaskFactory httpRequestTaskFactory = HttpRequestTaskFactory.getInstance();
        OnHttpRequestTextListener listener = new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem invokeItem, boolean isCache, String jsonString) {
                GetUserInfoInvokeItem getUserInfoInvokeItem = (GetUserInfoInvokeItem) invokeItem;
                GetUserInfoInvokeItem.GetUserInfoResult getUserInfoResult = getUserInfoInvokeItem.getOutput();
                // A null GetUserInfoResult goes to the no-argument failure callback, so onSuccess
                // always receives a non-null result.
                if (getUserInfoResult != null) {
                    l.onSuccess(getUserInfoResult);
                } else {
                    l.onFail();
                }
            }

            @Override
            public void onProgress(long current, long total, float interval, long bitRate) {
                // Progress values are forwarded without change.
                l.onProgress(current, total, interval, bitRate);
            }

            @Override
            public void onFail(boolean isUserFinished, Response response, Exception exception) {
                l.onFail(isUserFinished, "", exception);
            }
        };
        httpRequestTaskFactory.addTask(requestTask, listener);
    }
}
