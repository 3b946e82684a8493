/*
 * Loads the detail of a finished charge order for the payment-complete screen and reports share
 * events. getOrderDetail fetches by orderNumber, hides the loading through message 0, and hands
 * the resulting ChargeOrder to the view through message 1. shareCallback sends a share report
 * whose outcome is ignored. The public format strings are only held here for the screen and are
 * cleared by destory.
 */
package com.soldevel.cdotapp.presenter.charge_control;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.charge_control.PayCompleteActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.ChargeOrder;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.invokeitems.personal.GetChargeOrderDetailInvokeItem;
import com.soldevel.cdotapp.model.impl.PayCompleteModelImpl;
import com.soldevel.cdotapp.model.interfaces.PayCompleteModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

public class PayCompleteActivityPresenter extends BasePresenter<PayCompleteActivityView,PayCompleteModel> {
    //已缴格式
    public String hadPayParkAmountFormat;
    public String hadPayAmountFormat;
    //节省金额格式
    public String saveAmountFormat;

    public int pay_fee_type = 1;

    public int expense_reduced = 0;

    //碳排格式
    public String saveCarbonEmissionsFormat;
    /**
     * Defaults to "0", which is not empty, so getOrderDetail still sends a request if the screen
     * never sets it. After destory it is null, and getOrderDetail returns at once.
     */
    public String orderNumber = "0";

    public PayCompleteActivityPresenter(PayCompleteActivityView mView) {
        super(mView);
    }

    @Override
    public PayCompleteModel initModel() {
        return PayCompleteModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();
        hadPayParkAmountFormat = null;
        hadPayAmountFormat = null;
        saveAmountFormat = null;
        saveCarbonEmissionsFormat = null;
        orderNumber = null;
    }

    public void getOrderDetail(){
        if(TextUtils.isEmpty(orderNumber)){return;}
        mView.showLoading(R.string.loading);
        mModel.getOrderDetail(orderNumber, new IHttpRequestListener() {
            @Override
            public void onProgress(long totalBytes, long downloadedBytes, float progress, long completion_time) {

            }

            @Override
            public void onSuccess(HttpInvokeResult result) {
                // Loading is hidden before the view check, because the handler repeats that check
                // itself.
                handler.sendEmptyMessage(0);
                if(mView==null){return;}
                GetChargeOrderDetailInvokeItem.GetChargeOrderDetailResult data = (GetChargeOrderDetailInvokeItem.GetChargeOrderDetailResult)result;
                // A code-0 reply with no data hides the loading and shows nothing.
                if(data.getCode()==0){
                    if(data.getData()!=null){
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        // The ChargeOrder travels in msg.obj, so setLayoutInfo runs on the
                        // handler's thread.
                        msg.obj = data.getData();
                        handler.sendMessage(msg);
                    }
                }else{
                    if(mView==null){return;}
                    // Non-zero codes show the server's message text.
                    mView.showToast(R.mipmap.icon_mistaken,data.getMsg());
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
                if(mView==null){return;}
                mView.showToast(R.mipmap.icon_mistaken, R.string.get_data_fail);
            }

            @Override
            public void onFail(boolean isNetworkError, String strMsg, Exception error) {
                handler.sendEmptyMessage(0);
                if(mView==null){return;}
                mView.showToast(R.mipmap.icon_mistaken, R.string.get_data_fail);
            }
        });
    }

    /**
     * Built without a Looper argument, it uses the looper of the constructing thread. Messages are
     * dropped while mView is null.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mView==null){return;}
            if(msg.what==0){
                mView.dismisLoading();
            }else if (msg.what==1){
                ChargeOrder data = (ChargeOrder)msg.obj;
                mView.setLayoutInfo(data);
            }
        }
    };
    /**
     * The orderNumber parameter shadows the field, so the caller chooses which order is reported.
     * Success and failure are both ignored, and nothing is shown to the user.
     */
    public void shareCallback(int source,String orderNumber){
        mModel.shareCallBack(source, orderNumber, new IHttpRequestListener() {
            @Override
            public void onProgress(long l, long l1, float v, long l2) {

            }

            @Override
            public void onSuccess(HttpInvokeResult httpInvokeResult) {

            }

            @Override
            public void onFail() {

            }

            @Override
            public void onFail(boolean b, String s, Exception e) {

            }
        });
    }
}
