/*
 * Shows a charge-park order that still needs payment and lets the user pay it, toggle score
 * deduction, or open settings or the order detail. initView copies the order and deduction flag
 * from the intent into the presenter, gives the presenter its format strings, and fills the fee
 * texts. onResume refreshes the balance and score every time the screen returns. Taps go through
 * onClick, which updates presenter state or starts payment; paySuccessHandle and
 * toRechargeActivity implement the view interface the presenter is built with.
 */
package com.soldevel.cdotapp.activity.charge_control;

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
import com.soldevel.cdotapp.activity.view.charge_control.ContinuePayActivityView;
import com.soldevel.cdotapp.entities.ChargeParkOrder;
import com.soldevel.cdotapp.presenter.charge_control.ContinuePayActivityPresenter;
import com.soldevel.cdotapp.utils.CommonUtil;

import java.text.MessageFormat;

public class ContinuePayActivity extends BaseActivity<ContinuePayActivityPresenter, ContinuePayActivityView> implements ContinuePayActivityView {
    /**
     * Fields are package-private so the binding class in the same package can assign them; they
     * are null before binding and after unbind.
     */
    TextView waitPayAmountTv;
    TextView totalFeeTv;
    TextView reduceFeeTv;
    ImageView scoreDeductionIv;
    TextView scoreDeductionTv;
    Button payBtn;
    TextView balanceTv;
    TextView middleTextTv;
    RelativeLayout topView;
    LinearLayout backLayout;
    TextView chargeDurationTv;

    @Override
    protected ContinuePayActivityPresenter initPresenter() {
        return new ContinuePayActivityPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_continue_pay;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, chargeParkOrder and scoreDeduction stay as the presenter set them.
            // Later code checks chargeParkOrder for null everywhere, the order-detail click included.
            mPresenter.chargeParkOrder = (ChargeParkOrder) bundle.getSerializable("charge_park_order");
            mPresenter.scoreDeduction = bundle.getBoolean("score_deduction", false);
        }
        // The back layout is hidden, and the pay button starts enabled and selected whatever the
        // order holds, leaving the decision to canPay at tap time.
        middleTextTv.setText(R.string.continue_pay);
        backLayout.setVisibility(View.GONE);
        payBtn.setEnabled(true);
        payBtn.setSelected(true);
        // The format strings are stored on the presenter; onResume reads scoreDeductionFormat back
        // from there.
        mPresenter.scoreDeductionFormat = getResources().getString(R.string.score_deduction_format);
        mPresenter.waitPayParkAmountFormat = getResources().getString(R.string.wait_pay_park_amount);
        mPresenter.rmbFormat = getResources().getString(R.string.rmb);
        // 0.00 is shown first so the amount text is filled even without an order; when an order
        // exists, the next block overwrites it.
        waitPayAmountTv.setText(MessageFormat.format(mPresenter.waitPayParkAmountFormat, "0.00"));
        if (mPresenter.chargeParkOrder != null) {
            waitPayAmountTv.setText(MessageFormat.format(getResources().getString(R.string.wait_pay_park_amount), mPresenter.chargeParkOrder.getRealPayParkPayment()));
            // Fee amounts pass through CommonUtil.getRealMoney before the rmb pattern formats
            // them; the duration is shown as the order returns it.
            totalFeeTv.setText(MessageFormat.format(mPresenter.rmbFormat, CommonUtil.getRealMoney(mPresenter.chargeParkOrder.getPark_payment())));
            reduceFeeTv.setText(MessageFormat.format(mPresenter.rmbFormat, CommonUtil.getRealMoney(mPresenter.chargeParkOrder.getReduce_park_payment())));
            chargeDurationTv.setText(mPresenter.chargeParkOrder.getParkDuaration());
        }
        // The icon's selected state mirrors the presenter flag, and onClick keeps the two in step
        // afterwards.
        scoreDeductionIv.setSelected(mPresenter.scoreDeduction);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from recharge or settings shows a fresh balance and
        // score; it is skipped when myConfig is null, and 0 is passed as the balance default.
        if (MyApplication.myConfig != null) {
            balanceTv.setText(MessageFormat.format(getResources().getString(R.string.rmb), CommonUtil.getUserBalance(((Integer) MyApplication.myConfig.getVlaue("user_balance", Integer.valueOf(0))).intValue())));
            scoreDeductionTv.setText(MessageFormat.format(mPresenter.scoreDeductionFormat, CommonUtil.getUserScore(), CommonUtil.getUserScoreDeduction(100.0)));
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.score_deduction_iv:
                // The click toggles the icon and copies the new state into the presenter, so the
                // icon and the flag never differ.
                if (view.isSelected()) {
                    view.setSelected(false);
                } else {
                    view.setSelected(true);
                }
                mPresenter.scoreDeduction = view.isSelected();
                break;
            case R.id.pay_btn:
                // Payment starts only when canPay approves; otherwise the tap does nothing here.
                if (mPresenter.canPay()) {
                    mPresenter.chargeParkOrderPay();
                }
                break;
            case R.id.set_not_confirm_pay_tv:
                openActivity(SettingActivity.class);
                break;
            case R.id.go_order_detail_tv:
                Bundle bundle=new Bundle();
                // Opens the detail screen only when chargeParkOrder is non-null; it is null when the
                // intent carried no order.
                if (mPresenter.chargeParkOrder != null) {
                    bundle.putString("order_number",mPresenter.chargeParkOrder.getOrder_number());
                    openActivity(ChargeOrderDetailActivity.class,bundle);
                }
                break;
            // Ids without a case, including back_layout which the binding also routes here, do
            // nothing.
            default:
                break;
        }
    }

    @Override
    public void paySuccessHandle() {
        Bundle bundle = new Bundle();
        bundle.putInt("pay_fee_type", 2);
        bundle.putString("order_number", mPresenter.chargeParkOrder.getOrder_number());
        openActivity(PayCompleteActivity.class, bundle);
        finish();
    }


    @Override
    public void toRechargeActivity() {
        openActivity(RechargeActivity.class);
    }
}
