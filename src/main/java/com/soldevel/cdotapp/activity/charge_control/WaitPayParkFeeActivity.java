/*
 * Shows the park-fee stage after a charge and works through a presenter that holds the order
 * number, the score-deduction flag and the text formats. initView copies the intent extras and
 * formats into the presenter, fills the labels with zero placeholders and asks for the order
 * detail; setOrderInfoLayout later replaces those placeholders with the order's values. The pay
 * button opens the scanner for this order, and a broadcast carrying the scan-success action
 * finishes this screen. The receiver is registered at most once in onResume and removed in
 * onDestroy. The balance label is refreshed on every resume from the application config.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.personal.ChargeOrderDetailActivity;
import com.soldevel.cdotapp.activity.view.charge_control.WaitPayParkFeeActivityView;
import com.soldevel.cdotapp.activity.zxing.CaptureActivity;
import com.soldevel.cdotapp.entities.ChargeOrder;
import com.soldevel.cdotapp.presenter.charge_control.WaitPayParkFeeActivityPresenter;
import com.soldevel.cdotapp.utils.CommonUtil;

import java.text.MessageFormat;

public class WaitPayParkFeeActivity extends BaseActivity<WaitPayParkFeeActivityPresenter, WaitPayParkFeeActivityView> implements WaitPayParkFeeActivityView{
	/**
	 * Only broadcasts with this action finish the screen; any other action that reaches the
	 * receiver is ignored.
	 */
	private static final String ACTION_SCANNER_PARKING_CODE_SUCCESS = "com.soldevel.cdotapp.SCANNER_PARKING_CODE_SUCCESS";

	TextView saveCarbonEmissionsTv;
	TextView hadPayAmountTv;
	TextView totalFeeTv;
	TextView reduceFeeTv;
	TextView saveAmountTv;
	Button payBtn;
	TextView balanceTv;
	TextView middleTextTv;
	RelativeLayout topView;
	RelativeLayout toastView;
	LinearLayout backLayout;
	/**
	 * Null means not registered; onResume and onDestroy both rely on this to register once and
	 * unregister only when needed.
	 */
	private MyReceiver myReceiver;

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.go_order_detail_tv:
			// Without an order number there is nothing to show, so the tap is dropped.
			if (TextUtils.isEmpty(mPresenter.orderNumber)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("order_number", mPresenter.orderNumber);
            openActivity(ChargeOrderDetailActivity.class, bundle);
			break;
		case R.id.pay_btn:
			if (TextUtils.isEmpty(mPresenter.orderNumber)) {
                return;
            }
            // This reuses the bundle variable declared in the previous case, because both cases
            // share the switch's scope.
            bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putBoolean("score_deduction", mPresenter.scoreDeduction);
            bundle.putString("order_number", mPresenter.orderNumber);
            openActivity(CaptureActivity.class, bundle);
			break;
		case R.id.toast_right_iv:
			// Closing the toast shows the title again, which initView hid.
			toastView.setVisibility(View.GONE);
			middleTextTv.setVisibility(View.VISIBLE);
			break;
		case R.id.had_pay_and_leave_tv:
			mPresenter.dealPapPark();
			break;
		case R.id.right_layout:
			break;
		}
	}

	@Override
	protected WaitPayParkFeeActivityPresenter initPresenter() {
    	return new WaitPayParkFeeActivityPresenter(this);
	}

	@Override
	protected void initView() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// These presenter fields are filled before getOrderDetail is called below; without
			// extras they keep their prior values.
			mPresenter.orderNumber = extras.getString("order_number");
			mPresenter.scoreDeduction = extras.getBoolean("score_deduction", false);
		}
		middleTextTv.setText(R.string.wait_pay);
		backLayout.setVisibility(View.GONE);
		// The formats are stored on the presenter so setOrderInfoLayout can reuse them when the
		// order arrives.
		mPresenter.rmbFormat = getResources().getString(R.string.rmb);
		mPresenter.saveCarbonEmissionsFormat = getResources().getString(R.string.save_carbon_emissions2);
		mPresenter.saveAmountFormat = getResources().getString(R.string.save_amount_than_car);
		// The placeholders such as "0.00" and "0.0g" stay visible until setOrderInfoLayout
		// overwrites them.
		hadPayAmountTv.setText(MessageFormat.format(getResources().getString(R.string.had_pay_charge_fee_format), "0.00"));
		saveCarbonEmissionsTv.setText(MessageFormat.format(mPresenter.saveCarbonEmissionsFormat, "0.0g"));
		saveAmountTv.setText(MessageFormat.format(mPresenter.saveAmountFormat, "0"));
		payBtn.setSelected(true);
		mPresenter.getOrderDetail();
		// The title text is set and then hidden; only the toast close button makes it visible
		// again.
		middleTextTv.setVisibility(View.GONE);
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_wait_pay_park_fee;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// onResume runs every time the screen returns, so this check prevents a second
		// registration of the same receiver.
		if (myReceiver == null) {
			myReceiver = new MyReceiver();

			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ACTION_SCANNER_PARKING_CODE_SUCCESS);

			// From API 33 the flagged overload is used, which marks the receiver as not exported
			// so it only gets broadcasts from inside the app.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(myReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(myReceiver, intentFilter);
			}
		}

		if (MyApplication.myConfig != null) {
			// Reading the balance on each resume shows a top-up made on another screen; the cast
			// assumes an Integer is stored, with 0 as the default.
			balanceTv.setText(MessageFormat.format(getResources().getString(R.string.rmb),
					CommonUtil.getUserBalance((Integer) MyApplication.myConfig.getVlaue("user_balance", 0))));
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering a receiver that was never registered throws, so the null check guards
		// against that, and it also runs before super.onDestroy.
		if (myReceiver != null) {
			unregisterReceiver(myReceiver);
			myReceiver = null;
		}

		super.onDestroy();
	}

	class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A null intent or an empty action is ignored rather than passed to the switch.
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			if (TextUtils.isEmpty(action)) {
				return;
			}
			switch (action) {
				case ACTION_SCANNER_PARKING_CODE_SUCCESS:
					finish();
					break;
			}
		}

	}

	@Override
	public void dealPayParkSuccessHandle() {
		back();
	}

	@Override
	public void setOrderInfoLayout(ChargeOrder order) {
		// The carbon value gets a "g" suffix as a string before formatting, so a value of 12.5 is
		// shown as "12.5g".
		saveCarbonEmissionsTv.setText(MessageFormat.format(mPresenter.saveCarbonEmissionsFormat, order.getRealCarbonReduced() + "g"));
		hadPayAmountTv.setText(MessageFormat.format(getResources().getString(R.string.had_pay_charge_fee_format), order.getElecPayment()));
		totalFeeTv.setText(MessageFormat.format(mPresenter.rmbFormat, order.getTotalCost()));
		reduceFeeTv.setText(MessageFormat.format(mPresenter.rmbFormat, order.getReduceCost()));
		saveAmountTv.setText(MessageFormat.format(mPresenter.saveAmountFormat, order.getRealExpenseReduced()));
	}
}
