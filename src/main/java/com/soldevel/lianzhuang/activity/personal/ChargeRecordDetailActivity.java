/*
 * Shows the details of one charging order and lets the user start payment for it. The order number
 * comes from the "order_number" extra. onCreate binds the views, and only when that number is
 * non-empty does it show the loading view and queue an HTTP request. The request callback stores
 * the returned record in chargeRecord and posts message codes to handler, which hides the loading
 * view (0) and fills the text views (2). The pay button opens CheckPayActivity for a result, and a
 * RESULT_OK reply hides the button and marks the status as paid without fetching the record again.
 */
package com.soldevel.lianzhuang.activity.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.entitiy.ChargeRecord;
import com.soldevel.lianzhuang.invokeitems.personal.GetChargeRecordDetailInvokeItem;
import com.soldevel.lianzhuang.utils.DataUtils;
import com.soldevel.lianzhuang.utils.RequestCodeEntity;
import com.soldevel.cdotapp.utils.NumberFormatUtil;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.text.MessageFormat;

/**
 * 功能：充电记录详情
 * 
 */
@SuppressLint("HandlerLeak")
public class ChargeRecordDetailActivity extends BaseActivity {
	
	/**
	 * Currency pattern read from resources in onCreate, used as the MessageFormat pattern for each
	 * amount line.
	 */
	private String yuan = "";
	
	private String orderNumber;

	private View loading;

	private TextView order_number_tv;
	private TextView device_number_tv;
	private TextView charge_plow_tv;
	private TextView charge_duration_tv;
	private TextView charge_start_at_tv;
	private TextView charge_end_at_tv;
	private TextView charge_money_tv;
	private TextView service_money_tv;
	private TextView charge_payment_tv;
	private TextView status_tv;
	
	private Button pay_now_btn;
	
	private ChargeRecord chargeRecord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_record_detail);

		orderNumber =  getIntent().getStringExtra("order_number");
		
		yuan = getResources().getString(R.string.yuan);
		
		initView();

		initListener();
		
		// Without an order number nothing is requested, so chargeRecord stays null and the pay
		// button's click does nothing.
		if(!TextUtils.isEmpty(orderNumber))
		{
			loading.setVisibility(View.VISIBLE);
			getData();
		}
	}
	
	@Override
	public void initView() {

		((TextView) findViewById(R.id.middle_title_tv)).setText(R.string.charge_record_detail);
		
		loading = findViewById(R.id.loading);

		order_number_tv = (TextView) findViewById(R.id.order_number_tv);
		device_number_tv = (TextView) findViewById(R.id.device_number_tv);
		charge_plow_tv = (TextView) findViewById(R.id.charge_plow_tv);
		charge_duration_tv = (TextView) findViewById(R.id.charge_duration_tv);
		charge_start_at_tv = (TextView) findViewById(R.id.charge_start_at_tv);
		charge_end_at_tv = (TextView) findViewById(R.id.charge_end_at_tv);
		charge_money_tv = (TextView) findViewById(R.id.charge_money_tv);
		service_money_tv = (TextView) findViewById(R.id.service_money_tv);
		charge_payment_tv = (TextView) findViewById(R.id.charge_payment_tv);
		status_tv = (TextView) findViewById(R.id.status_tv);
		
		pay_now_btn = (Button) findViewById(R.id.pay_now_btn);
		
		
	}

	@Override
	public void initListener() {
		
		findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				back();
			}
		});
		
		pay_now_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// chargeRecord is null until a successful response has been stored, so a tap
				// before that is ignored.
				if(chargeRecord != null)
				{
					Intent payIntent = new Intent(ChargeRecordDetailActivity.this, CheckPayActivity.class);
					payIntent.putExtra("order_number", chargeRecord.orderNumber);
					// The outcome comes back in onActivityResult under REQUEST_CHECK_PAY.
					startActivityForResult(payIntent, RequestCodeEntity.REQUEST_CHECK_PAY);
					setStartActivityAnimation();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		back();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SoldeVelApplication.removeActivity(this);
	}
	
	/**
	 * Bound to the looper of the thread that creates the activity, so the view updates posted here
	 * run there whatever thread the request callbacks use.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 0)
			{
				if(loading != null)
				{
					loading.setVisibility(View.GONE);
				}
			}else if(msg.what == 2)
			{
				// Code 2 is posted only after chargeRecord has been assigned a non-null record, so
				// it can be read here.
				order_number_tv.setText(chargeRecord.orderNumber);
				device_number_tv.setText("电桩号 : " + chargeRecord.deviceNumber);
				// The three quantities are summed and the cast makes the division by 1000
				// floating-point. For example, 1500 + 2000 + 500 = 4000 becomes 4.0 before
				// formatting with "#.##".
				charge_plow_tv.setText("充电量 : " + NumberFormatUtil.formatFloat((double) (chargeRecord.peakElecQuantity + chargeRecord.normalElecQuantity + chargeRecord.troughElecQuantity) / 1000, "#.##") + "度");
				charge_duration_tv.setText("充电时长 : " + getTimer(chargeRecord.duration));
				charge_start_at_tv.setText("起始时间 : " + chargeRecord.startedAt);
				charge_end_at_tv.setText("结束时间 : " + chargeRecord.finishedAt);
				charge_money_tv.setText("充电费用 : " + MessageFormat.format(yuan, NumberFormatUtil.formatFloat(chargeRecord.elec_cost, "#.##")));
				service_money_tv.setText("服务费用 : " +  MessageFormat.format(yuan, NumberFormatUtil.formatFloat(chargeRecord.service_cost, "#.##")));
				charge_payment_tv.setText("实际支付 : " +  MessageFormat.format(yuan, NumberFormatUtil.formatFloat(chargeRecord.payment, "#.##")));
				status_tv.setText("当前状态 : " + chargeRecord.status);
				// The pay button is made visible only when the status text equals this literal.
				// For any other status it keeps its layout visibility.
				if("待支付".equals(chargeRecord.status))
				{
					pay_now_btn.setVisibility(View.VISIBLE);
				}
			}
		}
	};
	
	private void getData() {
		GetChargeRecordDetailInvokeItem getChargeRecordDetailInvokeItem = new GetChargeRecordDetailInvokeItem(
				orderNumber);

		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(getChargeRecordDetailInvokeItem).SetRequestType(0), new OnhttpRequestTextImpl());
	}
	
	private class OnhttpRequestTextImpl implements OnHttpRequestTextListener {

		@Override
		public void OnSuccess(HttpInvokeItem invokeItem, boolean isCache, String string) {
			
			// Once the activity is finishing, the response is dropped entirely, including hiding
			// the loading view.
			if (isFinishing()) {
				return;
			}
			
			handler.sendEmptyMessage(0);
			
			GetChargeRecordDetailInvokeItem getChargeRecordDetailInvokeItem = (GetChargeRecordDetailInvokeItem) invokeItem;
			GetChargeRecordDetailInvokeItem.GetChargeRecordDetailResult result = getChargeRecordDetailInvokeItem.getOutput();
			if (result != null) {
				if(result.code == 0)
				{
					if(result.chargeRecord != null)
					{
						// Assigned before code 2 is posted so the handler reads the new record. A
						// code-0 result without a record leaves the views untouched, and a
						// non-zero code shows result.dialog as a toast.
						chargeRecord = result.chargeRecord;
						handler.sendEmptyMessage(2);
					}
				}else
				{
					showToast(result.dialog);
				}
			}
		}

		@Override
		public void OnProgress(long totalBytes, long downloadedBytes) {
		}

		@Override
		public void OnFail(boolean isCache, String string) {
			
			if (isFinishing()) {
				return;
			}
			handler.sendEmptyMessage(0);
			showToast(string);
		}

	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for this request code counts as a completed payment. The status line is
		// then set from a string resource instead of being reloaded.
		if (resultCode == RESULT_OK && RequestCodeEntity.REQUEST_CHECK_PAY == requestCode) {
			pay_now_btn.setVisibility(View.GONE);
			status_tv.setText("当前状态 : " + getResources().getString(R.string.pay_finish));
		}
	}
	
	/**
	 * 将秒数格式化为 时:分:秒
	 */
	private String getTimer(int count) {
		// Splits a duration in seconds. For example, 3725 gives sec 5, min 2 (3725 % 3600 = 125,
		// 125 / 60 = 2) and hour 1, each passed through DataUtils.getTempData2 and joined with
		// colons.
		int sec = count % 60;
		int min = count % 3600 / 60;
		int hour = count/3600;
		return new StringBuilder().append(DataUtils.getTempData2(hour)).append(":")
				.append(DataUtils.getTempData2(min)).append(":").append(DataUtils.getTempData2(sec)).toString();
	}

}
