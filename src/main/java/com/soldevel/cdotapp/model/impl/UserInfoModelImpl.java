/*
 * Loads the user's basic profile and sends profile updates, each as one text request queued on
 * HttpRequestTaskFactory. Each method builds its invoke item, queues it and translates the factory
 * callbacks for the caller's IHttpRequestListener. Parsed output goes to onSuccess, null output to
 * the no-argument onFail, progress is passed through, and request failures go to the
 * three-argument onFail with an empty string. The only state is the lazily created singleton.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.personal.GetUserInfoInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.UpdateUserInfoInvokeItem;
import com.soldevel.cdotapp.model.interfaces.UserInfoModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

/**
 * <pre>
 *     desc   :  获取个人基本信息 ， 更新个人信息
 * </pre>
 */

public class UserInfoModelImpl implements UserInfoModel{

    /**
     * Set on the first getInstance call; later calls return the same object.
     */
    private static UserInfoModelImpl INSTANCE;
    private UserInfoModelImpl() {
    }
    public static UserInfoModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserInfoModelImpl();
        }
        return INSTANCE;
    }

    /**
     *  获取个人基本信息
     * @param listener 请求回调接口
     */
    @Override
    public void getUserInfo(final IHttpRequestListener listener){
        // The item takes no parameters, so each call sends the same request.
        GetUserInfoInvokeItem item = new GetUserInfoInvokeItem();
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(item), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean isFromCache, String sResponse) {
                // Output is read from the parsed item; sResponse and isFromCache are ignored, and
                // a null output counts as failure.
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
                // The Response object is dropped; only the cancel flag and exception reach the
                // caller.
                listener.onFail(isCanceled, "", e);
            }
        });
    }

    /**
     * 更新个人信息
     * @param params 请求参数
     * @param listener 请求回调接口
     */
    @Override
    public void updateUserInfo( String params , final IHttpRequestListener listener){
        // params reaches the item unchanged, so its format is decided by UpdateUserInfoInvokeItem.
        UpdateUserInfoInvokeItem  item = new UpdateUserInfoInvokeItem(params);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(item), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean isFromCache, String sResponse) {
                // Same mapping as getUserInfo: non-null output goes to onSuccess, null to the
                // no-argument onFail.
                UpdateUserInfoInvokeItem.UpdateUserInfoResult userInfoResult = ((UpdateUserInfoInvokeItem) item).getOutput();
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
                // As above, an empty string stands in the second argument.
                listener.onFail(isCanceled, "", e);
            }
        });
    }

}
