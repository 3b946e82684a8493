/*
 * Pays the outstanding parking charge of a charge order from the user's account balance. The
 * screen calls canPay first: it compares the locally cached balance with the order's parking
 * payment and may send the user to recharge. chargeParkOrderPay reads chargeParkOrder without a
 * null check, so it should run only after canPay has passed. Loading is hidden by posting message
 * 0 to the handler, and success is reported through message 1, while failure toasts are shown
 * directly from the callbacks.
 */
package com.soldevel.cdotapp.presenter.charge_control;

import android.os.Handler;
import android.os.Message;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.charge_control.ContinuePayActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.ChargeParkOrder;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.invokeitems.charge_control.ChargeParkOrderPayInvokeItem;
import com.soldevel.cdotapp.model.impl.ContinuePayModelImpl;
import com.soldevel.cdotapp.model.interfaces.ContinuePayModel;
import com.soldevel.cdotapp.presenter.BasePresenter;
import com.soldevel.cdotapp.utils.UserInfoUtil;

public class ContinuePayActivityPresenter extends BasePresenter<ContinuePayActivityView,ContinuePayModel> {
    //积分抵扣格式
    public String scoreDeductionFormat;
    //积分抵扣按钮默认状态
    public boolean scoreDeduction;
    //充电账单格式
    public String waitPayParkAmountFormat ;
    /**
     * Order being paid. It must be set before chargeParkOrderPay runs, and destory clears it,
     * after which canPay returns false.
     */
    public ChargeParkOrder chargeParkOrder;
    public ContinuePayActivityPresenter(ContinuePayActivityView mView) {
        super(mView);
    }

    @Override
    public ContinuePayModel initModel() {
        return ContinuePayModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();
        scoreDeductionFormat = null;
        waitPayParkAmountFormat = null;
        chargeParkOrder = null;
    }

    /**
     * Built without a Looper argument, so it handles messages on the looper of the thread that
     * constructs the presenter. Messages are dropped while mView is null.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mView==null){return;}
            if(msg.what==0){
                mView.dismisLoading();
            }else if(msg.what==1){
                mView.paySuccessHandle();
            }
        }
    };

    /**
     * A balance equal to the payment passes. For example, a balance of 9 against a payment of 10
     * opens the recharge screen and returns false, while 10 against 10 returns true. A null order
     * returns false without any prompt.
     */
    public boolean canPay(){
        if (chargeParkOrder==null){
            return false;
        }
        if(UserInfoUtil.getUserBalance()<chargeParkOrder.getPark_payment()){
            mView.toRechargeActivity();
            return false;
        }
        return true;
    }

    public void chargeParkOrderPay(){
        // Loading stays up until message 0 is handled. Every callback path posts that message
        // except onSuccess when mView is null.
        mView.showLoading(R.string.paying);
        mModel.chargeParkOrderPay(chargeParkOrder.getOrder_number(), new IHttpRequestListener() {
            @Override
            public void onProgress(long totalBytes, long downloadedBytes, float progress, long completion_time) {

            }

            @Override
            public void onSuccess(HttpInvokeResult result) {
                if(mView==null){return;}
                handler.sendEmptyMessage(0);
                ChargeParkOrderPayInvokeItem.ChargeParkOrderPayResult pay = (ChargeParkOrderPayInvokeItem.ChargeParkOrderPayResult)result;
                // Code 0 is success. Any other code shows the server's own message text in the
                // error toast.
                if (pay.getCode()==0){
                    handler.sendEmptyMessage(1);
                }else{
                    if(mView==null){return;}
                    mView.showToast(R.mipmap.icon_mistaken,pay.getMsg());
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
}
