/*
 * Loads the news screen's article list and top banner, each as a separate queued request reported
 * to an IHttpRequestListener. Each method builds its invoke item, queues it with
 * HttpRequestTaskFactory as an HttpTextRequest and registers an adapter. The adapter casts the
 * returned item back and sends its non-null output to onSuccess, or a null output to the
 * no-argument onFail, and relays progress and request failures. The two requests do not depend on
 * each other and may be issued in either order.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.community.GetArticleListInvokeItem;
import com.soldevel.cdotapp.invokeitems.community.GetArticleTopBannerInvokeItem;
import com.soldevel.cdotapp.model.interfaces.NewsListModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class NewsListModelImpl implements NewsListModel {

    /**
     * Null until the first getInstance call, then the one shared model.
     */
    private static NewsListModelImpl INSTANCE;

    private NewsListModelImpl() {
    }

    /**
     * Creates the instance on the first call and returns it unchanged on every later one.
     */
    public static NewsListModelImpl getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new NewsListModelImpl();
        }

        return INSTANCE;
    }

    @Override
    public void getData(int type, final IHttpRequestListener listener) {
        // The type value goes into the invoke item unchanged; this method places no limit on which
        // values are allowed.
        GetArticleListInvokeItem invokeItem = new GetArticleListInvokeItem(type);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean secondTry, String responseString) {
                GetArticleListInvokeItem tmpInvokeItem = (GetArticleListInvokeItem) httpInvokeItem;
                // The cast expects the factory to return the queued GetArticleListInvokeItem; its
                // null output becomes the no-argument onFail.
                GetArticleListInvokeItem.GetArticleListResult result = tmpInvokeItem.getOutput();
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
    public void getTopBanner(final IHttpRequestListener listener) {
        // Takes no arguments; the banner request stands apart from the article list and needs no
        // earlier call.
        GetArticleTopBannerInvokeItem invokeItem = new GetArticleTopBannerInvokeItem();
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean secondTry, String responseString) {
                GetArticleTopBannerInvokeItem tmpInvokeItem = (GetArticleTopBannerInvokeItem) httpInvokeItem;
                GetArticleTopBannerInvokeItem.GetArticleTopBannerResult result = tmpInvokeItem.getOutput();
                // A non-null banner result is passed on as is, even if it holds no entries.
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
                // As in getData, the Response is dropped and an empty string takes its position in
                // the call.
                listener.onFail(secondTry, "", e);
            }

        });
    }



}
