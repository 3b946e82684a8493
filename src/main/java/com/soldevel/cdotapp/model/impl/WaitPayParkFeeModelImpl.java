/*
 * Pays a parking-space fee and fetches a charging order's details, each as one text request queued
 * on HttpRequestTaskFactory. Both methods wrap an invoke item built from params in an
 * HttpTextRequest and map the factory callbacks onto the caller's IHttpRequestListener. Parsed
 * output goes to onSuccess and null output to the no-argument onFail. Progress is passed through,
 * and request failures reach the three-argument onFail with an empty string in place of the
 * response. The class holds no state besides its lazily created singleton.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.charge_control.DealPayParkInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.GetChargeOrderDetailInvokeItem;
import com.soldevel.cdotapp.model.interfaces.WaitPayParkFeeModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

/**
 * <pre>
 *     desc   :  车位费支付
 * </pre>
 */

public class WaitPayParkFeeModelImpl implements WaitPayParkFeeModel {

    /**
     * Created on the first getInstance call and returned unchanged after that.
     */
    private static WaitPayParkFeeModelImpl INSTANCE;

    private WaitPayParkFeeModelImpl() {
    }

    public static WaitPayParkFeeModelImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WaitPayParkFeeModelImpl();
        }
        return INSTANCE;
    }

    /**
     * 车位费支付
     *
     * @param params   请求参数
     * @param listener 请求回调接口
     */
    @Override
    public void dealPayPark(String params, final IHttpRequestListener listener) {
        // params is handed over as given, so its format is set by DealPayParkInvokeItem.
        DealPayParkInvokeItem item = new DealPayParkInvokeItem(params);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(item), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean isFromCache, String sResponse) {
                // The result is taken from the item's parsed output; sResponse and isFromCache are
                // ignored.
                DealPayParkInvokeItem.DealPayParkResult dealPayParkResult = ((DealPayParkInvokeItem) item).getOutput();
                if (dealPayParkResult != null) {
                    listener.onSuccess(dealPayParkResult);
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
                // The Response is dropped; the caller sees only the cancel flag and exception.
                listener.onFail(isCanceled, "", e);
            }
        });

    }

    /**
     * 获取订单详情
     *
     * @param params   请求参数
     * @param listener 请求回调接口
     */
    @Override
    public void getOrderDetail(String params, final IHttpRequestListener listener) {
        // Uses the order-detail item, with params forwarded unchanged.
        GetChargeOrderDetailInvokeItem item = new GetChargeOrderDetailInvokeItem(params);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(item), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem item, boolean isFromCache, String sResponse) {
                // A non-null output goes to onSuccess; null is reported through the no-argument
                // onFail.
                GetChargeOrderDetailInvokeItem.GetChargeOrderDetailResult orderInfoResult = ((GetChargeOrderDetailInvokeItem) item).getOutput();
                if (orderInfoResult != null) {
                    listener.onSuccess(orderInfoResult);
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
                // As in dealPayPark, the second argument is always an empty string.
                listener.onFail(isCanceled, "", e);
            }
        });

    }
}
