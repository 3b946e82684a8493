/*
 * Shows the amount still owed and the current balance, and lets the user open the recharge screen.
 * The amount comes from the "wait_pay" extra in cents, and the balance is refreshed on every
 * resume. It uses no presenter. back() either reopens WaitPayActivity with the order and the
 * "is_paypark" value taken from the intent, or returns RESULT_OK to the caller.
 */
package com.soldevel.cdotapp.activity.charge_control;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.personal.RechargeActivity;
import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.entities.ChargeOrder;
import com.soldevel.cdotapp.presenter.BasePresenter;
import com.soldevel.cdotapp.utils.CommonUtil;
import com.soldevel.cdotapp.utils.NumberFormatUtil;

import java.text.MessageFormat;

public class WaitRechargeActivity extends BaseActivity<BasePresenter, BaseView> {
	TextView waitPayAmountTv;
	Button rechargeBtn;
	TextView balanceTv;
	TextView middleTextTv;
	RelativeLayout topView;
	/**
	 * A value of 1, taken from the "from" extra, makes back() reopen WaitPayActivity instead of
	 * returning a result.
	 */
	private int from = 0;
	private ChargeOrder order;
	private int is_paypark = 0;

	@Override
	protected void initView() {
		middleTextTv.setText(R.string.wait_recharge);
		rechargeBtn.setEnabled(true);
		rechargeBtn.setSelected(true);
		waitPayAmountTv.setText(MessageFormat.format(getResources().getString(R.string.wait_pay_amount), "0.00"));
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			int waitPay = extras.getInt("wait_pay", 0);
			order = (ChargeOrder) extras.getSerializable("order");
			from = extras.getInt("from", 0);
			is_paypark = extras.getInt("is_paypark", 0);
			// wait_pay is in cents: 1250 becomes 12.5 and "#.##" formats it as "12.5", which
			// replaces the "0.00" placeholder set above.
			waitPayAmountTv.setText(MessageFormat.format(getResources().getString(R.string.wait_pay_amount), NumberFormatUtil.formatFloat(((double) waitPay) / 100, "#.##")));
		}
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected BasePresenter initPresenter() {
		// Returning null means this screen has no presenter.
		return null;
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_wait_recharge;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.recharge_btn:
			openActivity(RechargeActivity.class);
			break;
		case R.id.back_layout:
			back();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (MyApplication.myConfig != null) {
			balanceTv.setText(MessageFormat.format(getResources().getString(R.string.rmb),
					CommonUtil.getUserBalance((Integer) MyApplication.myConfig.getVlaue("user_balance", 0))));
		}
	}

	@Override
	public void back() {
		if (from == 1) { // 直接返回待支付界面
			Bundle bundle = new Bundle();
			// The order and the is_paypark value read in initView are passed back so
			// WaitPayActivity can be rebuilt for the same order.
			bundle.putSerializable("order", order);
			bundle.putInt("is_paypark", is_paypark);
			openActivity(WaitPayActivity.class, bundle);
			finish();
			// This runs after finish so the transition uses the back animation, not the forward
			// one from openActivity.
			setActivityBackAnimation();
		} else {
			// RESULT_OK tells the caller this screen was left, whether through the back layout or
			// another path to back().
			setResult(RESULT_OK);
			super.back();
		}
	}
}
