/*
 * Uploads the user's approval data and fetches it back, each as one text request queued on the
 * shared HttpRequestTaskFactory. Both methods build an invoke item, wrap it in an HttpTextRequest
 * and map the factory callbacks onto the caller's IHttpRequestListener. A parsed result goes to
 * onSuccess, a null result to the no-argument onFail, progress passes through unchanged, and
 * request failures go to the three-argument onFail. The lazily created singleton is the only
 * state.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.personal.GetApproveInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.PostApproveInvokeItem;
import com.soldevel.cdotapp.model.interfaces.UserApproveModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

/**
 * <pre>
 *     desc   : 上传用户认证信息
 * </pre>
 */

public class UserApproveModelImpl implements UserApproveModel {

    /**
     * Created by the first getInstance call and reused after that.
     */
    private static UserApproveModelImpl INSTANCE;

    private UserApproveModelImpl() {
    }

    public static UserApproveModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserApproveModelImpl();
        }
        return INSTANCE;
    }

    /**
     * 用户认证
     *
     * @param params   用户信息
     * @param listener 请求回调接口
     */
    @Override
    public void postApprove(String params, final IHttpRequestListener listener) {
        // params is handed to the item as given; this method does no null or empty check of its
        // own.
        PostApproveInvokeItem item =
                new PostApproveInvokeItem(params);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(item), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean isFromCache, String sResponse) {
                // The result comes from the item's parsed output, not from sResponse or
                // isFromCache; the cast throws ClassCastException if the item passed back is of
                // another type.
                PostApproveInvokeItem.PostApproveResult postApproveResult = ((PostApproveInvokeItem) item).getOutput();
                if (postApproveResult != null) {
                    listener.onSuccess(postApproveResult);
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
                // The Response is not forwarded, and the second argument is always an empty
                // string.
                listener.onFail(isCanceled, "", e);
            }
        });

    }

    /**
     * 获取用户认证信息
     */
    @Override
    public void getApprove(final IHttpRequestListener listener) {
        // The item takes no arguments, so every call issues the same request.
        GetApproveInvokeItem item = new GetApproveInvokeItem();
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(item), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean isFromCache, String sResponse) {
                // As in postApprove, a null output is reported through the no-argument onFail
                // rather than onSuccess.
                GetApproveInvokeItem.GetApproveResult getApproveResult = ((GetApproveInvokeItem) item).getOutput();
                if (getApproveResult != null) {
                    listener.onSuccess(getApproveResult);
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
                listener.onFail(isCanceled, "", e);
            }
        });
    }

}
