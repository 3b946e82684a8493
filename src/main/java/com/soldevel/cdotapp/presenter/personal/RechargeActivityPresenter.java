/*
 * Drives the recharge screen. submit checks the typed amount, multiplies it by 100 and asks the
 * model for a deposit order using the pay way chosen by payType. Model callbacks and the pay step
 * report back by posting messages to handler, which updates the view. Message 0 closes the loading
 * dialog, 1 hands the created DepositOrder to the view, and 2 carries a pay result map whose
 * status means success, pending or failure. rechargeAccount is shared state: the view fills it,
 * submit overwrites it with the scaled value, and both the order request and the balance update
 * read it.
 */
package com.soldevel.cdotapp.presenter.personal;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.personal.RechargeActivityView;
import com.soldevel.cdotapp.alipay.PayResult;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.DepositOrder;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.invokeitems.personal.GetDepositOrderInvokeItem;
import com.soldevel.cdotapp.model.impl.RechargeModelImpl;
import com.soldevel.cdotapp.model.interfaces.RechargeModel;
import com.soldevel.cdotapp.presenter.BasePresenter;
import com.soldevel.cdotapp.utils.UserInfoUtil;

import java.util.Map;

/**
 * Description: 充值页表现层
 */
public class RechargeActivityPresenter extends BasePresenter<RechargeActivityView, RechargeModel>{
    /**
     * Holds the amount as text; after a valid submit it holds the amount times 100 as
     * String.valueOf prints a double, e.g. "12.5" becomes "1250.0".
     */
    public String rechargeAccount = "0";//充值金额
    /**
     * Set true only on status "9000"; nothing in this class resets it.
     */
    public boolean rechargeSuccess = false;
    /**
     * Picks the pay way label in submit from 0, 1 or 2; any other value makes submit send no
     * order.
     */
    public int payType = 0;
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Messages can arrive after the screen is gone; with a null view nothing is shown.
            if (mView == null) {
                return;
            }
            if (msg.what == 0) {
                mView.dismisLoading();
            } else if (msg.what == 1) {
                DepositOrder depositOrder = (DepositOrder) msg.obj;
                mView.getRechargeResultSuccess(depositOrder);
            } else if (msg.what == 2) {
                // msg.obj must be a Map<String, String>; PayResult wraps it so the status can be
                // read.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    handler.sendEmptyMessage(0);
                    // Parses rechargeAccount as it stands now, after submit has scaled it, and
                    // adds that value to the stored balance.
                    UserInfoUtil.addUserBalance(Double.valueOf(rechargeAccount));
                    mView.showToast(R.mipmap.icon_submit, R.string.recharge_success);
                    rechargeSuccess = true;
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // On "8000" the loading dialog stays up with a paying text instead of a result
                    // toast.
                    mView.showLoading(R.string.paying);
                } else {
                    handler.sendEmptyMessage(0);
                    mView.showToast(R.mipmap.icon_mistaken, R.string.recharge_fail);
                }
            }
        }

        ;
    };

    public RechargeActivityPresenter(RechargeActivityView view) {
        super(view);
    }

    @Override
    public RechargeModel initModel() {
        return RechargeModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();
        // After this, submit sees an empty amount and only shows the input prompt.
        rechargeAccount = null;
    }

    public void getDepositOrder(String payWay) {
        // Each listener path below posts message 0 to close this dialog, except the early returns
        // when the view is gone.
        mView.showLoading(R.string.loading);
        mModel.getDepositOrder(payWay, rechargeAccount, new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                if (mView == null) {
                    return;
                }
                handler.sendEmptyMessage(0);
                GetDepositOrderInvokeItem.GetDepositOrderResult getDepositOrderResult = (GetDepositOrderInvokeItem.GetDepositOrderResult) result;
                if (getDepositOrderResult.getCode() == 0) {
                    // A code of 0 with no data closes the dialog and shows nothing else.
                    if (getDepositOrderResult.getData() != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.obj = getDepositOrderResult.getData();
                        handler.sendMessage(msg);
                    }
                } else {
                    // Non-zero codes show the server's own message text.
                    mView.showToast(R.mipmap.icon_mistaken, getDepositOrderResult.getMsg());
                }
            }

            @Override
            public void onFail() {
                if (mView == null) {
                    return;
                }
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken, R.string.recharge_fail);
            }

            @Override
            public void onFail(boolean isConn, String msg, Exception ex) {
                if (mView == null) {
                    return;
                }
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken, R.string.recharge_fail);
            }

            @Override
            public void onProgress(long currentSize, long totalSize, float speed, long intervalMillis) {

            }
        });
    }

    public void submit() {
        if (TextUtils.isEmpty(rechargeAccount)) {
            mView.showToast(R.mipmap.icon_mistaken, R.string.please_input_recharge_amount);
            return;
        }
        double val;
        try {
            // Text that does not parse becomes 0 and is reported as a zero amount.
            val = Double.valueOf(rechargeAccount);
        } catch (NumberFormatException e) {
            val = 0;
        }
        // The negated <= also sends NaN, which fails every comparison, to the limit message; 500
        // passes, 500.01 does not. The checks then run in order: zero, then anything below 0.01
        // after scaling, which includes negatives.
        if (!(val <= 500)) {
            mView.showToast(R.mipmap.icon_mistaken, R.string.recharge_money_limit);
        } else if (val == 0) {
            mView.showToast(R.mipmap.icon_mistaken, R.string.recharge_money_not_zero);
        } else if (val * 100 < 1) {
            //金额乘以100后小于1（即小于0.01）不允许支付
            mView.showToast(R.mipmap.icon_mistaken, R.string.recharge_money_min);
        } else {
            // Only amounts above 0 and up to 500 with at least 0.01 reach here; for example 0.004
            // is stopped above because 0.004 * 100 = 0.4 < 1.
            rechargeAccount = String.valueOf(val * 100);
            if (payType == 0) {
                // The pay way goes to the model as one of these literal labels.
                getDepositOrder("支付宝");
            } else if (payType == 1) {
                getDepositOrder("微信");
            } else if (payType == 2) {
                getDepositOrder("银联");
            }
        }
    }
}
