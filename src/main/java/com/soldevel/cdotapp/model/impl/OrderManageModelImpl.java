/*
 * Provides two server calls on one shared instance: fetching a list page by index and updating one
 * order by id. Both build a request item, wrap it in HttpTextRequest, queue it with
 * HttpRequestTaskFactory, and translate the factory's callback into IHttpRequestListener calls. A
 * null parsed output is reported as onFail().
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.personal.GetChargeOrderListInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.UpdateChargeOrderInvokeItem;
import com.soldevel.cdotapp.model.interfaces.OrderManageModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class OrderManageModelImpl implements OrderManageModel {
    /**
     * Lazily set by getInstance, and null until the first call.
     */
    private static  OrderManageModelImpl INSTANCE =null ;

    private OrderManageModelImpl(){

    }

    public static OrderManageModelImpl getInstance(){
        if (INSTANCE == null){
            INSTANCE =new OrderManageModelImpl();
        }
        return INSTANCE;
    }

    @Override
    public void getData(int index, final IHttpRequestListener listener) {
        // The second argument is fixed at 10 whatever index is; for example, getData(2, l) builds
        // the item with (2, 10). index itself is passed through unchecked.
        GetChargeOrderListInvokeItem invokeItem =new GetChargeOrderListInvokeItem(index,10);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean byCache, String result) {
                GetChargeOrderListInvokeItem.GetChargeOrderListResult out =
                        ((GetChargeOrderListInvokeItem)item).getOutput();
                // Only a non-null parsed result counts as success; otherwise the no-argument
                // onFail is used.
                if (out !=null){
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
                // The Response is discarded, and the listener gets the cache flag, an empty
                // message string and the exception.
                listener.onFail(byCache,"",exception);
            }
        });
    }

    @Override
    public void updateChargeOrder(String orderId, final IHttpRequestListener listener) {
        // orderId, including a null or empty value, is forwarded unchanged to
        // UpdateChargeOrderInvokeItem.
        UpdateChargeOrderInvokeItem invokeItem = new UpdateChargeOrderInvokeItem(orderId);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(invokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean byCache, String result) {
                UpdateChargeOrderInvokeItem.UpdateChargeOrderResult out =
                        ((UpdateChargeOrderInvokeItem) item).getOutput();
                if (out !=null){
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
