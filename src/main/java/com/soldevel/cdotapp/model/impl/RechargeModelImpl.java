/*
 * Issues one request from a shared instance. It builds a deposit-order item from an amount string
 * and a discount string, queues it through HttpRequestTaskFactory, and reports the parsed result
 * or a failure to the caller's IHttpRequestListener.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.personal.GetDepositOrderInvokeItem;
import com.soldevel.cdotapp.model.interfaces.RechargeModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class RechargeModelImpl implements RechargeModel {

    private static RechargeModelImpl INSTANCE =null;

    private RechargeModelImpl(){

    }

    public static RechargeModelImpl getInstance(){
        if (INSTANCE == null){
            INSTANCE =new RechargeModelImpl();
        }
        return INSTANCE;
    }

    @Override
    public void getDepositOrder(String money, String discountNo, final IHttpRequestListener listener) {
        // money and discountNo stay Strings and are forwarded unparsed; no numeric check or
        // empty-value handling happens here.
        GetDepositOrderInvokeItem invokeItem =new GetDepositOrderInvokeItem(money,discountNo);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean byCache, String result) {
                GetDepositOrderInvokeItem.GetDepositOrderResult out =
                        ((GetDepositOrderInvokeItem)item).getOutput();
                // A null parsed output is treated as a failure via onFail(), even though the
                // request itself completed.
                if (out != null){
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
                // The Response is discarded, so the listener gets only the cache flag, an empty
                // message and the exception.
                listener.onFail(byCache,"",exception);
            }
        });
    }
}
