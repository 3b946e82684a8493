/*
 * Pays a finished charge order with a chosen payment method, then moves to the payment-complete
 * screen. pay shows loading and passes pay_way to the model; each callback posts message 0 to hide
 * the loading. On success, message 1 lowers the cached balance by the order's payment before
 * navigating. getUserInfo sends a request whose result is not used here.
 */
package com.soldevel.cdotapp.presenter.charge_control;

import android.os.Handler;
import android.os.Message;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.charge_control.WaitPayActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.ChargeOrder;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.invokeitems.charge_control.ChargeOrderPayInvokeItem;
import com.soldevel.cdotapp.model.impl.WaitPayModelImpl;
import com.soldevel.cdotapp.model.interfaces.WaitPayModel;
import com.soldevel.cdotapp.presenter.BasePresenter;
import com.soldevel.cdotapp.utils.UserInfoUtil;

public class WaitPayActivityPresenter extends BasePresenter<WaitPayActivityView, WaitPayModel>{
    //积分抵扣格式
    public String scoreDeductionFormat;
    //积分抵扣按钮默认状态
    public boolean scoreDeduction;
    public int isPaypark;
    /**
     * Must be set before a successful payment is handled, because message 1 reads its payment.
     */
    public ChargeOrder order;
    public WaitPayActivityPresenter(WaitPayActivityView mView) {
        super(mView);
    }

    @Override
    public WaitPayModel initModel() {
        return WaitPayModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();
        scoreDeductionFormat = null;
        order = null;
    }

    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mView==null){return;}
            if(msg.what==0){
                mView.dismisLoading();
            }else if(msg.what==1){
                // Updates the locally stored balance without waiting for fresh user data. For
                // example, a cached balance of 50 and a payment of 12 stores 38 under
                // "user_balance".
                MyApplication.myConfig.putValue("user_balance",UserInfoUtil.getUserBalance()-order.getPayment());
                if(mView==null){return;}
                mView.toPayCompleteActivity();
            }
        }
    };

    /**
     * pay_way is passed through unchanged, and the order itself is not passed with this request.
     */
    public void pay(String pay_way){
        mView.showLoading(R.string.paying);
        mModel.pay(pay_way, new IHttpRequestListener() {
            @Override
            public void onProgress(long totalBytes, long downloadedBytes, float progress, long completion_time) {

            }

            @Override
            public void onSuccess(HttpInvokeResult result) {
                // Unlike the failure paths, success posts message 0 without checking mView; the
                // handler checks it instead.
                handler.sendEmptyMessage(0);
                ChargeOrderPayInvokeItem.ChargeOrderPayResult data  = (ChargeOrderPayInvokeItem.ChargeOrderPayResult)result;
                // Any non-zero code shows the generic pay-fail toast, not the server's message.
                if(data.getCode()==0){
                    handler.sendEmptyMessage(1);
                }else{
                    if(mView==null){return;}
                    mView.showToast(R.mipmap.icon_mistaken, R.string.pay_fail);
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
                if(mView==null){return;}
                mView.showToast(R.mipmap.icon_mistaken, R.string.pay_fail);
            }

            @Override
            public void onFail(boolean isNetworkError, String strMsg, Exception error) {
                handler.sendEmptyMessage(0);
                if(mView==null){return;}
                mView.showToast(R.mipmap.icon_mistaken, R.string.pay_fail);
            }
        });
    }

    /**
     * Every callback ignores its result, so this request changes nothing visible here.
     */
    public void getUserInfo(){
        mModel.getUserInfo(new IHttpRequestListener() {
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
