/*
 * Lets the user enter a top-up amount and sends it to the server as a recharge request. When the
 * server returns payment info for the Alipay choice, that info goes to the Alipay PayTask. A click
 * on the recharge button checks the amount, converts it to cents and calls recharge(). The HTTP
 * callback hides the spinner through handler and starts alipay(), which runs the blocking pay call
 * on its own thread and posts the outcome to mHandler for a toast. The click handler and the
 * request share the payType and rechargeMoney fields.
 */
package com.soldevel.lianzhuang.activity.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.entitiy.PayResult;
import com.soldevel.lianzhuang.entitiy.Wallet;
import com.soldevel.lianzhuang.invokeitems.personal.RechargeInvokeItem;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

public class RechargeActivity extends BaseActivity implements View.OnClickListener{

	private View loading;
	private EditText rechargeMoneyEdit;
	private Button rechargeBtn;
	private Wallet wallet;

	private ImageView alipayIv;
	private ImageView wechatIv;
	
	/**
	 * Sent with the request and compared in the success callback; only the Alipay-layout click
	 * sets it, so it keeps this initial value.
	 */
	private String payType = "支付宝";
	/**
	 * Holds the trimmed text from the edit box, then is overwritten with the cents string before
	 * recharge() reads it.
	 */
	private String rechargeMoney="0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);

		initView();
		initListener();
		// The spinner starts hidden; recharge() shows it and handler's message 0 hides it.
		loading.setVisibility(View.GONE);
	}

	@Override
	public void initView() {
		TextView titleTv = (TextView) findViewById(R.id.middle_title_tv);
		titleTv.setText(R.string.recharge);

		loading = findViewById(R.id.loading);
		rechargeMoneyEdit = (EditText) findViewById(R.id.recharge_money_edit);
		rechargeBtn = (Button) findViewById(R.id.recharge_btn);
		alipayIv = (ImageView) findViewById(R.id.alipay_iv);
		wechatIv = (ImageView) findViewById(R.id.wechat_iv);
		// The layout is shared with the main program's top-up, which hides these (Alipay, the only
		// channel, is chosen from the start)
		rechargeMoneyEdit.setVisibility(View.VISIBLE);
		rechargeBtn.setVisibility(View.VISIBLE);
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_layout).setOnClickListener(this);
		rechargeBtn.setOnClickListener(this);
		
		findViewById(R.id.alipay_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				payType="支付宝";
				alipayIv.setVisibility(View.VISIBLE);
				wechatIv.setVisibility(View.GONE);
			}
		});
		findViewById(R.id.wechat_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only shows a toast; payType and the check marks stay unchanged.
				showToast("暂不支持");
			}
		});
		rechargeMoneyEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

				// allow only one decimal point: drop the last character if a second one was typed
				if (rechargeMoneyEdit.getText().toString().indexOf(".") >= 0) {
					// Example: typing "1.2." finds a second '.' at index 3, so the text becomes
					// "1.2"; the setText call fires this watcher again, which then finds one dot
					// and stops.
					if (rechargeMoneyEdit.getText().toString().indexOf(".", rechargeMoneyEdit.getText().toString().indexOf(".") + 1) > 0) {
						rechargeMoneyEdit.setText(rechargeMoneyEdit.getText().toString().substring(0, rechargeMoneyEdit.getText().toString().length() - 1));
						rechargeMoneyEdit.setSelection(rechargeMoneyEdit.getText().toString().length());
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recharge_btn:
			rechargeMoney=rechargeMoneyEdit.getText().toString().trim();
			if(TextUtils.isEmpty(rechargeMoney)){
				showToast(R.string.input_recharge_money);
			}else{
				double tempMoney;
				try {
					tempMoney=Double.valueOf(rechargeMoney);
				} catch (NumberFormatException e) {
					showToast(R.string.input_recharge_money);
					// The break leaves the switch, so text such as "abc" sends no request.
					break;
				}
				// Accepted range is above 0 up to 500: 500 passes, 500.01 shows the limit toast,
				// and exactly 0 (also "0.0") shows the not-zero toast.
				if(tempMoney<=500){
					if(tempMoney==0){
						showToast(R.string.recharge_money_not_zero);
					}else{
						hideKeyBoard();
						// amount is sent in cents
						rechargeMoney=String.valueOf(100*tempMoney);
						recharge();
					}
				}else{
					showToast(R.string.recharge_money_limit);
				}
				
			}
			break;
		case R.id.back_layout:
			back();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Tag for mHandler messages that carry the PayTask result string.
	 */
	private static final int SDK_PAY_FLAG = 1;
	
	private void recharge(){
		loading.setVisibility(View.VISIBLE);
		// Reads payType and rechargeMoney as onClick left them, so it must run after the cents
		// conversion.
		RechargeInvokeItem item = new RechargeInvokeItem(payType,rechargeMoney);
		HttpRequestAsyncTaskQueue.getInstance().AddTask(
				new HttpTextAsyncTask(item).SetRequestType(0),
				new OnHttpRequestTextListener() {
					@Override
					public void OnSuccess(HttpInvokeItem item, boolean isCache, String cacheFilePath) {
						// Skips all UI work once the activity is finishing.
						if (!isFinishing()) {
							// Message 0 hides the spinner whether or not a payment follows.
							handler.sendEmptyMessage(0);
							
							RechargeInvokeItem.RechargeResult result=((RechargeInvokeItem) item).getOutput();
							if(result!=null){
								// A nonzero code shows the server's dialog text; code 0 with empty
								// pay_info or another payType does nothing further.
								if(result.code==0){
									if(!TextUtils.isEmpty(result.pay_info)&&"支付宝".equals(payType)){
										alipay(result.pay_info);
										Log.e("e", "pay_info---------->>>>"+result.pay_info);
									}
								}else{
									showToast(result.dialog);
								}
							}
						}

					}

					@Override
					public void OnProgress(long total_bytes, long downloaded_bytes) {
						
					}

					@Override
					public void OnFail(boolean isCache, String reason) {
						if (!isFinishing()) {
							// Shows the generic failure reason, then hides the spinner.
							SoldeVelApplication.getInstance().showFailedReason(R.string.recharge_fail);
							handler.sendEmptyMessage(0);
						}

					}
				});
	}
	
	/**
	 * Bound to the thread that creates the activity; what 0 hides the spinner, other values do
	 * nothing.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (loading != null) {
					loading.setVisibility(View.GONE);
				}
			} else {
				switch (msg.what) {
				}
			}
		};
	};
	
	Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// PayResult parses the raw string from PayTask.pay. Status 9000 shows the success
				// toast, 8000 the confirm-result toast, and any other value the failure toast.
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				if (TextUtils.equals(resultStatus, "9000")) {
					showToast(R.string.pay_success);

				} else {
					if (TextUtils.equals(resultStatus, "8000")) {
						showToast(R.string.confirm_pay_result);
					} else {
						showToast(R.string.pay_fail);
					}
				}
				break;
			}
			default:
				break;
			}
		};
	};

	private void alipay(final String orderInfo) {
		// PayTask.pay blocks until the payment flow ends, so it runs on a new thread and hands its
		// result to mHandler rather than touching views here.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(RechargeActivity.this);
				String result = alipay.pay(orderInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
}
