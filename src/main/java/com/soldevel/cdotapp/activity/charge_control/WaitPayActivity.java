/*
 * Shows a charging order that is waiting for payment. initView copies the order, the is_paypark
 * flag and the score deduction choice from the extras into the presenter and renders the cost
 * breakdown. Each onResume refreshes user info and the balance and score text. The pay button
 * compares the order payment with the cached user balance and either opens recharge or asks the
 * presenter to pay. toPayCompleteActivity then routes to the parking fee screen or to
 * PayCompleteActivity and closes this one. A logout broadcast also closes the screen, and the
 * stutter-stop dialog leads to a customer service call once the phone permission result comes
 * back.
 */
package com.soldevel.cdotapp.activity.charge_control;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.personal.ChargeOrderDetailActivity;
import com.soldevel.cdotapp.activity.personal.RechargeActivity;
import com.soldevel.cdotapp.activity.personal.SettingActivity;
import com.soldevel.cdotapp.activity.view.charge_control.WaitPayActivityView;
import com.soldevel.cdotapp.entities.ChargeOrder;
import com.soldevel.cdotapp.presenter.charge_control.WaitPayActivityPresenter;
import com.soldevel.cdotapp.utils.CommonUtil;
import com.soldevel.cdotapp.utils.UserInfoUtil;

import java.text.MessageFormat;

public class WaitPayActivity extends BaseActivity<WaitPayActivityPresenter, WaitPayActivityView> implements WaitPayActivityView {

    ImageView scoreDeductionIv;
    TextView chargeQuantityTv;
    TextView waitPayAmountTv;
    TextView totalFeeTv;
    TextView reduceFeeTv;
    TextView balanceTv;
    TextView scoreDeductionTv;
    Button payBtn;
    RelativeLayout topView;
    TextView middleTextTv;
    LinearLayout backLayout;
    private MyReceiver myReceiver;

    @Override
    protected WaitPayActivityPresenter initPresenter() {
        return new WaitPayActivityPresenter(this);
    }

    @Override
    protected void initView() {
        mPresenter.scoreDeductionFormat = getResources().getString(R.string.score_deduction_format);
        mPresenter.rmbFormat = getResources().getString(R.string.rmb);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // The order may be null when the extra is missing, so every use of presenter.order
            // below checks for null first; is_paypark 1 means a parking fee is still due, which
            // changes where toPayCompleteActivity goes.
            mPresenter.order = (ChargeOrder) bundle.getSerializable("order");
            mPresenter.isPaypark = bundle.getInt("is_paypark", 0);
            mPresenter.scoreDeduction = bundle.getBoolean("score_deduction", false);
        }

        middleTextTv.setText(R.string.wait_pay);
        backLayout.setVisibility(View.GONE);
        // The pay button starts enabled and selected, so it is usable as soon as the screen
        // appears.
        payBtn.setEnabled(true);
        payBtn.setSelected(true);
        // The icon's selected state mirrors presenter.scoreDeduction, and the score_deduction_iv
        // case in onClick keeps both in step.
        scoreDeductionIv.setSelected(mPresenter.scoreDeduction);
        // Placeholder amount; updateLayoutInfo replaces it when an order was passed in.
        waitPayAmountTv.setText(MessageFormat.format(mPresenter.rmbFormat, "0.00"));
        if (mPresenter.order != null) {
            updateLayoutInfo(mPresenter.order);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_wait_pay;
    }

    /**
     * Each clickable view is wired to this method by view binding; dispatch is by view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_order_detail_tv:
                if (mPresenter.order == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("order_number", mPresenter.order.getOrder_number());
                openActivity(ChargeOrderDetailActivity.class, bundle);
                break;
            case R.id.set_not_confirm_pay_tv://设置不需要确认支付
                openActivity(SettingActivity.class);
                break;
            case R.id.pay_btn:
                if (mPresenter.order == null) {
                    return;
                }
                //判断余额是否足够
                if (mPresenter.order.getPayment() > UserInfoUtil.getUserBalance()) {
                    openActivity(RechargeActivity.class);
                } else {
                    mPresenter.pay(mPresenter.order.getOrder_number());
                }
                break;
            case R.id.score_deduction_iv:
                // Toggles the icon, then copies the new state into the presenter, which holds the
                // choice passed on after payment.
                if(v.isSelected()){
                    v.setSelected(false);
                }else{
                    v.setSelected(true);
                }
                mPresenter.scoreDeduction = v.isSelected();
                break;
        }
    }

    @Override
    public void showStutterStopDialog() {
        // Full-screen dialog; the dismiss icon closes it and the service icon requests the call
        // permission, whose result returns through accessPerimissionResult.
        final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        View view = inflater.inflate(R.layout.stutter_stop_layout, viewGroup, false);
        ImageView custome_service_iv = (ImageView) view.findViewById(R.id.custome_service_iv);
        ImageView dismiss_dialog_iv = (ImageView) view.findViewById(R.id.dismiss_dialog_iv);
        dismiss_dialog_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        custome_service_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accessCallPhonePermission();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    protected void accessPerimissionResult(int resultCode) {
        super.accessPerimissionResult(resultCode);
        // 3: call-phone permission for the customer service line was granted
        if (resultCode == 3) {
            callCustomerServicePhone();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only the first one.
        mPresenter.getUserInfo();

        // Registered once and unregistered only in onDestroy, so a logout while this screen is in
        // the background still closes it.
        if (myReceiver == null) {
            myReceiver = new MyReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.soldevel.cdotapp.LOGOUT_SUCCESS_ACTION");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(myReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            }else {
                registerReceiver(myReceiver, intentFilter);
            }
        }

        // The balance and score text is refreshed only when MyApplication.myConfig is set;
        // otherwise the earlier text stays.
        if (MyApplication.myConfig != null) {
            balanceTv.setText(MessageFormat.format(mPresenter.rmbFormat, CommonUtil.getUserBalance()));
            scoreDeductionTv.setText(MessageFormat.format(mPresenter.scoreDeductionFormat, CommonUtil.getUserScore(),
                    CommonUtil.getUserScoreDeduction(100.0)));
        }
    }

    @Override
    protected void onDestroy() {
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
            myReceiver = null;
        }

        super.onDestroy();
    }

    /**
     * Inner class so it can call finish(); null intents and null actions are ignored.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if (action == null) {
                return;
            }

            if ("com.soldevel.cdotapp.LOGOUT_SUCCESS_ACTION".equals(action)) {
                finish();
            }
        }
    }

    @Override
    public void toPayCompleteActivity() {
        if (mPresenter.order == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("order_number", mPresenter.order.getOrder_number());
        if (mPresenter.isPaypark == 1) {
            bundle.putInt("pay_fee_type", 2);
            bundle.putString("order_number", mPresenter.order.getOrder_number());
            bundle.putBoolean("score_deduction", mPresenter.scoreDeduction);
            openActivity(WaitPayParkFeeActivity.class,bundle);
        } else {
            bundle.putInt("pay_fee_type", 1);
            bundle.putInt("expense_reduced", mPresenter.order.getExpense_reduced());
            openActivity(PayCompleteActivity.class,bundle);
        }
        finish();
    }

    @Override
    public void updateLayoutInfo(ChargeOrder chargeOrder) {
        // The amount due uses getRealPayment, while total, reduction and charged quantity come
        // from the order's other getters through their format resources.
        waitPayAmountTv.setText(MessageFormat.format(getResources().getString(R.string.wait_pay_amount), chargeOrder.getRealPayment()));
        totalFeeTv.setText(MessageFormat.format(mPresenter.rmbFormat, chargeOrder.getTotalCost()));
        reduceFeeTv.setText(MessageFormat.format(mPresenter.rmbFormat, chargeOrder.getReduceCost()));
        chargeQuantityTv.setText(MessageFormat.format(getResources().getString(R.string.charge_quantity_format),
                chargeOrder.getElecQuantity()));
    }
}
