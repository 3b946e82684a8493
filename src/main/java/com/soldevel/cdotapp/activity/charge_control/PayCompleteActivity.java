/*
 * Shows the result screen after a charging fee or parking fee payment. initView copies resource
 * format strings and the intent extras (fee type, order number, reduced expense) into the
 * presenter, writes zero placeholders, then asks the presenter for the order, whose values arrive
 * through setLayoutInfo. The presenter's fields are the shared state that both this activity and
 * its callbacks read. Clicks lead to invoicing, order detail, wallet, finishing or sharing. A
 * share-success broadcast is forwarded to the presenter's shareCallback, and showShareSuccessToast
 * displays the resulting score.
 */
package com.soldevel.cdotapp.activity.charge_control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseShareActivity;
import com.soldevel.cdotapp.activity.personal.ChargeOrderDetailActivity;
import com.soldevel.cdotapp.activity.personal.MyWalletActivity;
import com.soldevel.cdotapp.activity.view.charge_control.PayCompleteActivityView;
import com.soldevel.cdotapp.activity.wallet.ChooseInvoiceOrderActivity;
import com.soldevel.cdotapp.config.ApiUrlConfig;
import com.soldevel.cdotapp.entities.ChargeOrder;
import com.soldevel.cdotapp.presenter.charge_control.PayCompleteActivityPresenter;
import com.soldevel.cdotapp.utils.CommonUtil;
import com.soldevel.cdotapp.utils.NumberFormatUtil;

import java.text.MessageFormat;

/**
 * Supplies the presenter with its formats and extras and renders whatever order data it reports
 * back; view fields are assigned by PayCompleteActivity_ViewBinding.
 */
public class PayCompleteActivity extends BaseShareActivity<PayCompleteActivityPresenter,PayCompleteActivityView>implements PayCompleteActivityView{

    TextView saveCarbonEmissionsTv;
    TextView hadPayAmountTv;
    TextView totalFeeTv;
    TextView reduceFeeTv;
    TextView saveAmountTv;
    TextView goOrderDetailTv;
    TextView middleTextTv;
    TextView myWalletExpandTv;
    TextView rightTv;
    LinearLayout backLayout;
    TextView totalFeeLabel;

    private MyReceiver myReceiver;

    @Override
    protected PayCompleteActivityPresenter initPresenter() {
        return new PayCompleteActivityPresenter(this);
    }

    @Override
    protected void initView() {
        // Formats go into the presenter first because both the placeholder text below and
        // setLayoutInfo read them from there.
        mPresenter.saveCarbonEmissionsFormat = getResources().getString(R.string.save_carbon_emissions2);
        mPresenter.saveAmountFormat = getResources().getString(R.string.save_amount_than_car);
        mPresenter.rmbFormat = getResources().getString(R.string.rmb);
        mPresenter.hadPayAmountFormat = getResources().getString(R.string.had_pay_amount_format);
        mPresenter.hadPayParkAmountFormat = getResources().getString(R.string.had_pay_park_fee_format);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Fee type 1 is the charging path and 2 the parking path, matching what
            // WaitPayActivity.toPayCompleteActivity puts in; a missing key defaults to 1, and a
            // null bundle leaves the presenter's own defaults.
            mPresenter.pay_fee_type = bundle.getInt("pay_fee_type", 1);
            mPresenter.orderNumber = bundle.getString("order_number");
            // Only the charging path sends expense_reduced, so on the parking path it stays 0; it
            // is later turned into display money by CommonUtil.getRealMoney.
            mPresenter.expense_reduced = bundle.getInt("expense_reduced", 0);
        }

        middleTextTv.setText(R.string.pay_complete);
        rightTv.setText(R.string.complete);
        // With the back layout hidden, the right-hand "complete" button is the visible way out,
        // handled by the right_layout case in onClick.
        backLayout.setVisibility(View.GONE);
        rightTv.setVisibility(View.VISIBLE);
        // MessageFormat fills {0} of each resource pattern; zeros are shown until real order
        // values replace them.
        saveCarbonEmissionsTv.setText(MessageFormat.format(mPresenter.saveCarbonEmissionsFormat, "0.0g"));
        // For any fee type other than 1 or 2, these labels keep their layout text until
        // setLayoutInfo runs.
        if (mPresenter.pay_fee_type == 1) {
            saveAmountTv.setText(MessageFormat.format(mPresenter.saveAmountFormat, "0.00"));
            hadPayAmountTv.setText(MessageFormat.format(mPresenter.hadPayAmountFormat, "0.00"));
        } else if (mPresenter.pay_fee_type == 2) {
            saveAmountTv.setText(MessageFormat.format(mPresenter.saveAmountFormat, "0.00"));
            hadPayAmountTv.setText(MessageFormat.format(mPresenter.hadPayParkAmountFormat, "0.00"));
            totalFeeTv.setText(MessageFormat.format(mPresenter.rmbFormat, "0.00"));
            totalFeeLabel.setText(R.string.park_fee);
            // On the parking path the saving text is hidden but keeps its space, and the total
            // label switches to the parking fee.
            saveAmountTv.setVisibility(View.INVISIBLE);
        }
        // Called after the placeholders are written, so anything setLayoutInfo writes replaces
        // them instead of being overwritten.
        mPresenter.getOrderDetail();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pay_complete;
    }

    /**
     * Each clickable view is wired to this method by the binding class; dispatch is by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply_invoice_layout:
                openActivity(ChooseInvoiceOrderActivity.class);
                break;
            case R.id.go_order_detail_tv:
                // Order detail and sharing both depend on the order number, so a null or empty
                // number makes the click do nothing.
                if (TextUtils.isEmpty(mPresenter.orderNumber)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("order_number", mPresenter.orderNumber);
                openActivity(ChargeOrderDetailActivity.class, bundle);
                break;
            case R.id.my_wallet_layout:
                openActivity(MyWalletActivity.class);
                break;
            case R.id.right_layout:
                back();
                break;
            case R.id.share_iv:
                if (TextUtils.isEmpty(mPresenter.orderNumber)) {
                    return;
                }

                // description and share_url are inherited fields that showShareDialog reads, so
                // they are rebuilt on every share click.
                description = null;
                share_url = null;

                // The share text states how much was saved compared with a petrol car, using
                // expense_reduced from the intent; the URL is the configured share base followed
                // by the order number.
                description  = "我用联桩完成了一次车辆充电,比汽油车节省了" + CommonUtil.getRealMoney(mPresenter.expense_reduced) + "元!";
                share_url = ApiUrlConfig.URL_SHARE_CHARGE_ORDER_URL + mPresenter.orderNumber;
                showShareDialog();

                break;
        }
    }

    @Override
    protected void onResume() {
        // Registered once, guarded by the null check, and unregistered only in onDestroy. The
        // receiver therefore keeps listening while the share target app is in front. On API 33 and
        // later it is not exported; before that it asks senders for a permission only this app
        // holds. Either way broadcasts from other apps are not delivered.
        if (myReceiver == null) {
            myReceiver = new MyReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.soldevel.cdotapp.SHARE_SUCCESS");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(myReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            }else {
                registerReceiver(myReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        }

        super.onResume();
    }

    /**
     * Inner class so it can reach mPresenter; on the share-success action it reports type 1
     * together with the current order number.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("com.soldevel.cdotapp.SHARE_SUCCESS".equals(action)) {
                mPresenter.shareCallback(1, mPresenter.orderNumber);
            }
        }
    }

    /**
     * Undoes the single registration made in onResume; the null check skips the unregister if none
     * happened.
     */
    @Override
    protected void onDestroy() {
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
            myReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void showShareSuccessToast(int score) {
        // The int score becomes toast text through string concatenation and is shown with the
        // points icon.
        showToast(R.mipmap.icon_integral, "" + score);
    }

    @Override
    public void setLayoutInfo(ChargeOrder chargeOrder) {
        // The saved amount comes from the intent's expense_reduced, not from chargeOrder; the
        // carbon figure uses the "#.#" pattern plus a "g" suffix.
        saveAmountTv.setText(MessageFormat.format(mPresenter.saveAmountFormat, CommonUtil.getRealMoney(mPresenter.expense_reduced)));
        saveCarbonEmissionsTv.setText(MessageFormat.format(mPresenter.saveCarbonEmissionsFormat, NumberFormatUtil.formatFloat(chargeOrder.getCarbon_reduced(), "#.#") + "g"));
        if (mPresenter.pay_fee_type == 1) {
            // Charging shows the electricity payment and the order's cost and reduction getters as
            // they are.
            hadPayAmountTv.setText(MessageFormat.format(mPresenter.hadPayAmountFormat, chargeOrder.getElecPayment()));
            totalFeeTv.setText(MessageFormat.format(mPresenter.rmbFormat, chargeOrder.getTotalCost()));
            reduceFeeTv.setText(MessageFormat.format(mPresenter.rmbFormat, chargeOrder.getReduceCost()));
        } else if (mPresenter.pay_fee_type == 2) {
            // Parking passes the raw park payment and reduction through getRealMoney, while the
            // real paid park amount is used as returned.
            hadPayAmountTv.setText(MessageFormat.format(mPresenter.hadPayParkAmountFormat, chargeOrder.getRealPayParkPayment()));
            totalFeeTv.setText(MessageFormat.format(mPresenter.rmbFormat, CommonUtil.getRealMoney(chargeOrder.getPark_payment())));
            reduceFeeTv.setText(MessageFormat.format(mPresenter.rmbFormat, CommonUtil.getRealMoney(chargeOrder.getReduce_park_payment())));
        }
    }
}
