/*
 * Fetches the card list and unbinds a card by its number. Each method wraps an invoke item in an
 * HttpTextRequest and queues it on the shared HttpRequestTaskFactory, along with an anonymous
 * OnHttpRequestTextListener. That adapter passes parsed output to listener.onSuccess, turns a null
 * output into listener.onFail(), forwards progress unchanged, and reports network failure with the
 * cache flag and exception. Besides the lazily created single instance, the class holds no state.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.personal.GetCardListInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.UnBindCardInvokeItem;
import com.soldevel.cdotapp.model.interfaces.CardManageModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class CardManageModelImpl implements CardManageModel {
    /**
     * The single instance; it is created on the first getInstance call and reused after that.
     */
    private static CardManageModelImpl INSTANCE;

    private CardManageModelImpl() {
    }

    public static CardManageModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CardManageModelImpl();
        }
        return INSTANCE;
    }

    /**
     * Takes no request arguments; GetCardListInvokeItem is built with its no-argument constructor,
     * so everything the request sends comes from that item.
     */
    @Override
    public void getData(final IHttpRequestListener listener) {
        GetCardListInvokeItem getCardListInvokeItem = new GetCardListInvokeItem();
        HttpTextRequest httpRequest = new HttpTextRequest(getCardListInvokeItem);
        HttpRequestTaskFactory.getInstance().addTask(httpRequest, new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean isCache, String data) {
                // The cast assumes the GetCardListInvokeItem above is handed back. The raw data
                // text and isCache are ignored.
                GetCardListInvokeItem.GetCardListResult result = ((GetCardListInvokeItem) httpInvokeItem)
                        .getOutput();
                // A null parsed output counts as failure, so callers see the no-argument onFail
                // even when the network call itself succeeded.
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long fileSize, long downloadedSize, float progress, long networkSpeed) {
                listener.onProgress(fileSize, downloadedSize, progress, networkSpeed);
            }

            @Override
            public void onFail(boolean isCache, Response response, Exception e) {
                // The okhttp Response is not forwarded.
                listener.onFail(isCache, "", e);
            }
        });
    }

    /**
     * cardNo goes unchecked into UnBindCardInvokeItem, and the outcome comes back only through
     * listener.
     */
    @Override
    public void unbindCard(String cardNo, final IHttpRequestListener listener) {
        UnBindCardInvokeItem unbindCardInvokeItem = new UnBindCardInvokeItem(cardNo);
        HttpTextRequest httpRequest = new HttpTextRequest(unbindCardInvokeItem);
        HttpRequestTaskFactory.getInstance().addTask(httpRequest, new OnHttpRequestTextListener() {

            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean isCache, String data) {
                // The cast relies on the UnBindCardInvokeItem created above; a null output is
                // reported with onFail().
                UnBindCardInvokeItem.UnBindCardResult result = ((UnBindCardInvokeItem) httpInvokeItem)
                        .getOutput();
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long fileSize, long downloadedSize, float progress, long networkSpeed) {
                listener.onProgress(fileSize, downloadedSize, progress, networkSpeed);
            }

            @Override
            public void onFail(boolean isCache, Response response, Exception e) {
                listener.onFail(isCache, "", e);
            }
        });
    }
}
