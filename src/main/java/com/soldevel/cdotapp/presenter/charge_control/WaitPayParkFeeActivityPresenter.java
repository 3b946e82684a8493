/*
 * Drives a screen that confirms a parking-fee payment and shows the charge order behind it. Both
 * request methods read the public orderNumber field, which must be set first, then show a loading
 * indicator and call the model with an anonymous listener. Each listener routes its outcome back
 * through the shared handler by message code: 0 hides loading, 1 reports the payment as handled,
 * and 2 carries a ChargeOrder to display. Every callback checks for a missing view before touching
 * it, so results that arrive after teardown only dismiss loading or are dropped.
 */
package com.soldevel.cdotapp.presenter.charge_control;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.charge_control.WaitPayParkFeeActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.ChargeOrder;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.invokeitems.charge_control.DealPayParkInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.GetChargeOrderDetailInvokeItem;
import com.soldevel.cdotapp.model.impl.WaitPayParkFeeModelImpl;
import com.soldevel.cdotapp.model.interfaces.WaitPayParkFeeModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

public class WaitPayParkFeeActivityPresenter extends BasePresenter<WaitPayParkFeeActivityView, WaitPayParkFeeModel>{
    public String saveAmountFormat;
    public String saveCarbonEmissionsFormat;
    public String orderNumber;
    public boolean scoreDeduction;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the presenter; callbacks post here instead of updating the view from wherever the
     * model calls back.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages can still be queued after the view is gone; a null view makes every code a
            // no-op.
            if(mView == null){
                return;
            }
            if(msg.what == 0) {//隐藏加载提示
                mView.dismisLoading();
            } else if(msg.what == 1){//处理停车费支付成功
                mView.dealPayParkSuccessHandle();
            } else if(msg.what == 2){//处理订单信息
                // The cast relies on code 2 being sent only by getOrderDetail, whose obj is the
                // non-null detail data.
                ChargeOrder order = (ChargeOrder) msg.obj;
                mView.setOrderInfoLayout(order);
            }
        }
    };

    public WaitPayParkFeeActivityPresenter(WaitPayParkFeeActivityView view) {
        super(view);
    }

    @Override
    public WaitPayParkFeeModel initModel(){
        return WaitPayParkFeeModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();
        saveAmountFormat = null;
        saveCarbonEmissionsFormat = null;
        orderNumber = null;
    }

    //已支付停车费
    public void dealPapPark(){
        //没有订单号，直接返回
        if (TextUtils.isEmpty(orderNumber)) {
            return;
        }
        mView.showLoading(R.string.loading);
        mModel.dealPayPark(orderNumber, new IHttpRequestListener(){
            @Override
            public void onSuccess(HttpInvokeResult result) {
                // Loading is hidden before the view check because the handler does its own null
                // check, so this is harmless after teardown.
                handler.sendEmptyMessage(0);
                if(mView == null){
                    return;
                }
                // The cast assumes the model hands this listener a DealPayParkResult; any other
                // result type would throw here.
                DealPayParkInvokeItem.DealPayParkResult deaParkResult = (DealPayParkInvokeItem.DealPayParkResult) result;
                if(deaParkResult.getCode() == 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    mView.showToast(R.mipmap.icon_mistaken3, deaParkResult.getMsg());
                    // Code 1 is treated as finished after showing the server message: code 0 goes
                    // straight to message 1, code 1 shows a toast and then sends message 1, and
                    // code 2 only shows the toast.
                    if (deaParkResult.getCode() == 1) {
                        handler.sendEmptyMessage(1);
                    }
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
                if(mView == null){
                    return;
                }
                mView.showToast(R.mipmap.icon_mistaken, R.string.get_data_fail);
            }

            @Override
            public void onFail(boolean show, String msg, Exception ex) {
                handler.sendEmptyMessage(0);
                if(mView == null){
                    return;
                }
                mView.showToast(R.mipmap.icon_mistaken, R.string.get_data_fail);

            }

            @Override
            public void onProgress(long total, long current, float progress, long speed) {

            }
        });
    }

    //获取订单详情
    public void getOrderDetail() {
        //没有订单号，直接返回
        if (TextUtils.isEmpty(orderNumber)) {
            return;
        }
        mView.showLoading(R.string.loading);
        mModel.getOrderDetail(orderNumber, new IHttpRequestListener(){
            @Override
            public void onSuccess(HttpInvokeResult result) {
                handler.sendEmptyMessage(0);
                if(mView == null){
                    return;
                }
                GetChargeOrderDetailInvokeItem.GetChargeOrderDetailResult detailResult = (GetChargeOrderDetailInvokeItem.GetChargeOrderDetailResult) result;
                if(detailResult.getCode() == 0) {
                    // A success with null data hides loading and shows nothing, leaving the order
                    // layout unchanged.
                    if(detailResult.getData() != null){//处理返回订单详情
                        Message message = handler.obtainMessage();
                        message.what = 2;
                        message.obj = detailResult.getData();
                        handler.sendMessage(message);
                    }
                } else {
                    if(mView == null){
                        return;
                    }
                    mView.showToast(R.mipmap.icon_mistaken, detailResult.getMsg());
                }

            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
                if(mView == null){
                    return;
                }
                mView.showToast(R.mipmap.icon_mistaken, R.string.get_data_fail);
            }

            @Override
            public void onFail(boolean show, String msg, Exception ex) {
                handler.sendEmptyMessage(0);
                if(mView == null){
                    return;
                }
                mView.showToast(R.mipmap.icon_mistaken, R.string.get_data_fail);
            }

            @Override
            public void onProgress(long total, long current, float progress, long speed) {

            }
        });
    }
}
