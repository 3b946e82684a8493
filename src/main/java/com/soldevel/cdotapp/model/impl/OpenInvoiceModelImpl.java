/*
 * Wraps four invoice-related server calls on one shared instance: fetching title and mail data,
 * deleting a mail entry or an invoice title by type, and applying invoices to orders. Each method
 * builds a request item from its arguments, wraps it in an HttpTextRequest and hands it to the
 * shared HttpRequestTaskFactory together with an anonymous callback. That callback turns the
 * factory's results into calls on the caller's IHttpRequestListener. Parsed output goes to
 * onSuccess, a null output goes to the no-argument onFail, progress is passed through, and
 * transport failures go to the three-argument onFail. Apart from the singleton itself, no state is
 * kept between calls.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.wallet.ApplyInvoiceOrdersInvokeItem;
import com.soldevel.cdotapp.invokeitems.wallet.DeleteAddressMailInvokeItem;
import com.soldevel.cdotapp.invokeitems.wallet.DeleteInvoiceTitleInvokeItem;
import com.soldevel.cdotapp.invokeitems.wallet.GetInvoiceTitleAndMailInvokeItem;
import com.soldevel.cdotapp.model.interfaces.OpenInvoiceModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class OpenInvoiceModelImpl implements OpenInvoiceModel {

    /**
     * Stays null until the first getInstance call, and holds that one object from then on.
     */
    private static OpenInvoiceModelImpl INSTANCE = null;

    private OpenInvoiceModelImpl(){

    }

    /**
     * Creates the instance only when INSTANCE is still null, and returns the same object on every
     * later call; the class keeps no per-call state to reset.
     */
    public static OpenInvoiceModelImpl getInstance(){
        if (INSTANCE == null){
            INSTANCE =new OpenInvoiceModelImpl();
        }
        return INSTANCE;
    }


    @Override
    public void getInvoiceAndMailData(final IHttpRequestListener listener) {
        GetInvoiceTitleAndMailInvokeItem invokeItem =new GetInvoiceTitleAndMailInvokeItem();
        // The listener must be non-null, because each callback branch below calls a method on it
        // directly.
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean byCache, String result) {
                // The cast relies on the factory handing back the same
                // GetInvoiceTitleAndMailInvokeItem that was given to HttpTextRequest; any other
                // item type would throw ClassCastException here.
                GetInvoiceTitleAndMailInvokeItem.GetInvoiceTitleAndMailResult out =
                        ((GetInvoiceTitleAndMailInvokeItem)item).getOutput();
                // A response that arrived but produced no parsed output is reported through the
                // no-argument onFail. The listener then gets no cache flag or exception to tell
                // this case apart.
                if (out != null) {
                    listener.onSuccess(out);
                }else {
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long currentByte, long totalByte, float pecent, long speed) {
                // Progress is forwarded unchanged; for example, 512 of 1024 bytes reaches the
                // listener as the same four values.
                listener.onProgress(currentByte,totalByte,pecent,speed);
            }

            @Override
            public void onFail(boolean byCache, Response response, Exception exception) {
                // The okhttp Response is dropped and an empty string is passed as the message, so
                // only the cache flag and the exception reach the listener.
                listener.onFail(byCache,"",exception);
            }
        });
    }

    @Override
    public void deleteMail(int type, final IHttpRequestListener listener) {
        // type is handed straight to the item with no range check here.
        DeleteAddressMailInvokeItem invokeItem = new DeleteAddressMailInvokeItem(type);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean byCache, String result) {
                DeleteAddressMailInvokeItem.DeleteAddressMailResult out =
                        ((DeleteAddressMailInvokeItem)item).getOutput();
                if (out != null) {
                    listener.onSuccess(out);
                }else {
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long currentByte, long totalByte, float pecent, long speed) {
                listener.onProgress(currentByte,totalByte,pecent,speed);
            }

            @Override
            public void onFail(boolean byCache, Response response, Exception exception) {
                listener.onFail(byCache,"",exception);
            }
        });
    }

    @Override
    public void deleteInvoiceTitle(int type, final IHttpRequestListener listener) {
        // Follows the same path as deleteMail, but onSuccess receives a DeleteInvoiceTitleResult.
        DeleteInvoiceTitleInvokeItem invokeItem = new DeleteInvoiceTitleInvokeItem(type);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean byCache, String result) {
                DeleteInvoiceTitleInvokeItem.DeleteInvoiceTitleResult out =
                        ((DeleteInvoiceTitleInvokeItem)item).getOutput();
                if (out != null) {
                    listener.onSuccess(out);
                }else {
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long currentByte, long totalByte, float pecent, long speed) {
                listener.onProgress(currentByte,totalByte,pecent,speed);
            }

            @Override
            public void onFail(boolean byCache, Response response, Exception exception) {
                listener.onFail(byCache,"",exception);
            }
        });
    }

    @Override
    public void submit(String ordersId, final IHttpRequestListener listener) {
        // ordersId reaches ApplyInvoiceOrdersInvokeItem exactly as given; null or empty values are
        // not checked here.
        ApplyInvoiceOrdersInvokeItem invokeItem =new ApplyInvoiceOrdersInvokeItem(ordersId);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean byCache, String result) {
                ApplyInvoiceOrdersInvokeItem.ApplyInvoiceOrdersResult out =
                        ((ApplyInvoiceOrdersInvokeItem)item).getOutput();
                if (out != null) {
                    listener.onSuccess(out);
                }else {
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long currentByte, long totalByte, float pecent, long speed) {
                listener.onProgress(currentByte,totalByte,pecent,speed);
            }

            @Override
            public void onFail(boolean byCache, Response response, Exception exception) {
                listener.onFail(byCache,"",exception);
            }
        });
    }
}
