/*
 * Sends four settings requests: logout, user info update, version check and account deletion. Each
 * method creates its own invoke item, wraps it in an HttpTextRequest, queues it on the shared
 * HttpRequestTaskFactory and returns before the request finishes. They all use the same adapter
 * pattern. A non-null parsed output goes to the caller's onSuccess and a null output to the
 * no-argument onFail. Progress passes straight through, and transport failures go to onFail with
 * the network flag and exception. The methods keep no state between calls, and none depends on
 * another; the only shared state is the lazily created instance.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.personal.DeleteAccountInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.LoginOutInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.UpdateUserInfoInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.VersionGetInvokeItem;
import com.soldevel.cdotapp.model.interfaces.SettingModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

//设置相关请求
public class SettingModelImpl implements SettingModel {

    /**
     * The one shared instance, assigned on the first getInstance call.
     */
    private static SettingModelImpl INSTANCE;

    private SettingModelImpl() {
    }

    /**
     * Later calls skip creation and return the instance made first.
     */
    public static SettingModelImpl getInstance() {
        if(INSTANCE == null){
            INSTANCE = new SettingModelImpl();
        }
        return INSTANCE;
    }

    /**
     * Builds LoginOutInvokeItem with no arguments, so this class adds no input to the request.
     */
    @Override
    public void doLoginOut(final IHttpRequestListener listener) {
        LoginOutInvokeItem invokeItem = new LoginOutInvokeItem();
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean cacheHit, String cachePath) {
                // The cast relies on the callback's item being the LoginOutInvokeItem queued
                // above. A null output becomes a plain onFail.
                LoginOutInvokeItem.LoginOutResult result = ((LoginOutInvokeItem) item).getOutput();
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
                // The okhttp Response is not forwarded; callers learn only whether it was a
                // network error and what exception occurred.
                listener.onFail(netWorkError, "", ex);
            }
        });
    }

    /**
     * inputJson reaches UpdateUserInfoInvokeItem unchanged; this method neither builds nor parses
     * it.
     */
    @Override
    public void updateUserInfo(String inputJson, final IHttpRequestListener listener) {
        UpdateUserInfoInvokeItem invokeItem = new UpdateUserInfoInvokeItem(inputJson);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean cacheHit, String cachePath) {
                // The listener receives the UpdateUserInfoResult as is; nothing here copies fields
                // from it into local state.
                UpdateUserInfoInvokeItem.UpdateUserInfoResult result = ((UpdateUserInfoInvokeItem) item).getOutput();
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

    /**
     * Requests version data with no input. Any comparison with the installed version is left to
     * the listener, which gets the VersionGetResult untouched.
     */
    @Override
    public void checkVersion(final IHttpRequestListener listener) {
        VersionGetInvokeItem invokeItem = new VersionGetInvokeItem();
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean cacheHit, String cachePath) {
                VersionGetInvokeItem.VersionGetResult result = ((VersionGetInvokeItem) item).getOutput();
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

    /**
     * Sends the deletion with no arguments. Beyond relaying the DeleteAccountResult or failure,
     * this method does nothing, so any local cleanup after deletion is the caller's job.
     */
    @Override
    public void doDeleteAccount(final IHttpRequestListener listener) {
        DeleteAccountInvokeItem invokeItem = new DeleteAccountInvokeItem();
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean cacheHit, String cachePath) {
                DeleteAccountInvokeItem.DeleteAccountResult result = ((DeleteAccountInvokeItem) item).getOutput();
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
                // Same failure mapping as the other three methods: the network flag and exception
                // pass through, and the Response is dropped.
                listener.onFail(netWorkError, "", ex);
            }
        });
    }
}
