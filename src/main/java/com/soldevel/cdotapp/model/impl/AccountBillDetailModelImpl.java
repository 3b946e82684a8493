/*
 * Fetches one page of the account bill list by building a GetAccountBillListInvokeItem and handing
 * it to the shared HttpRequestTaskFactory as a text request. The anonymous callback turns the
 * factory's answer into calls on the caller's IHttpRequestListener. Only one instance is ever
 * handed out by getInstance, and it holds no per-request state, since everything a request needs
 * travels in the item and the callback.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.personal.GetAccountBillListInvokeItem;
import com.soldevel.cdotapp.model.interfaces.AccountBillDetailModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class AccountBillDetailModelImpl implements AccountBillDetailModel {
    private static AccountBillDetailModelImpl INSTANCE;

    private AccountBillDetailModelImpl() {
    }

    public static AccountBillDetailModelImpl getInstance() {
        if (INSTANCE == null) INSTANCE = new AccountBillDetailModelImpl();
        return INSTANCE;
    }

    @Override
    public void getData(int page, final IHttpRequestListener listener) {
        // The page number comes from the caller, while the second argument is fixed at 10 for
        // every page requested.
        GetAccountBillListInvokeItem item = new GetAccountBillListInvokeItem(page, 10);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(item), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean isSuccess, String tag) {
                GetAccountBillListInvokeItem.GetAccountBillListResult result = ((GetAccountBillListInvokeItem) httpInvokeItem).getOutput();
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    // A reply whose item produced no output is reported through the argument-less
                    // onFail, separately from transport failures.
                    listener.onFail();
                }
            }

            @Override
            public void onProgress(long l, long l1, float v, long l2) {
                listener.onProgress(l, l1, v, l2);
            }

            @Override
            public void onFail(boolean canAutoToastException, Response response, Exception e) {
                listener.onFail(canAutoToastException, "", e);
            }
        });
    }
}
