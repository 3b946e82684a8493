/*
 * Lets the user pick balance or Alipay for one order and sends the payment request. Tapping a
 * method row sets payType and shows only that row's check icon. The pay button then queues a
 * request carrying the order number and payType. On success, the balance branch sets RESULT_OK and
 * closes, while the Alipay branch hands the returned pay_info to the Alipay SDK on a worker thread
 * and reports its status through mHandler.
 */
package com.soldevel.lianzhuang.activity.personal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.entitiy.PayResult;
import com.soldevel.lianzhuang.invokeitems.personal.CheckPayInvokeItem;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

/**
 * 功能：选择支付方式并支付
 * 
 */
@SuppressLint("HandlerLeak")
public class CheckPayActivity extends BaseActivity {
	/**
	 * Read from the "order_number" extra. When it is empty, the pay button sends nothing.
	 */
	private String orderNumber;

	private View loading;
	
	private Button payBtn;
	
	private ImageView balancePayIv;
	
	private ImageView alipayIv;
	
	private ImageView wechatIv;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_pay);

		orderNumber =  getIntent().getStringExtra("order_number");
		
		initView();

		initListener();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initView() {

		((TextView) findViewById(R.id.middle_title_tv)).setText(R.string.pay);
		
		loading = findViewById(R.id.loading);
		
		payBtn = (Button) findViewById(R.id.pay_btn);
		
		balancePayIv = (ImageView) findViewById(R.id.balance_pay_iv);
		alipayIv = (ImageView) findViewById(R.id.alipay_iv);
		wechatIv = (ImageView) findViewById(R.id.wechat_iv);
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		
		// Each method row hides the other two icons, so the visible icon follows the last chosen
		// payType.
		findViewById(R.id.balance_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				payType = "余额";
				alipayIv.setVisibility(View.GONE);
				wechatIv.setVisibility(View.GONE);
				balancePayIv.setVisibility(View.VISIBLE);
			}
		});
		
		findViewById(R.id.alipay_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				payType = "支付宝";
				alipayIv.setVisibility(View.VISIBLE);
				wechatIv.setVisibility(View.GONE);
				balancePayIv.setVisibility(View.GONE);
			}
		});
		
		// The WeChat row only shows a toast and leaves payType and the icons unchanged.
		findViewById(R.id.wechat_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showToast("暂不支持");
			}
		});
		
		payBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button sends a request for the balance or Alipay. An empty order number makes
				// the tap do nothing.
				if("余额".equals(payType) || "支付宝".equals(payType))
				{
					if(!TextUtils.isEmpty(orderNumber))
					{
						pay(orderNumber);
					}
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SoldeVelApplication.removeActivity(this);
	}
	
	

	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0)
			{
				if(loading != null)
				{
					loading.setVisibility(View.GONE);
				}
			}
		}
	};
	
	/**
	 * The loading view stays visible until a callback posts code 0 to handler.
	 */
	private void pay(String orderNumber) {
		
		loading.setVisibility(View.VISIBLE);
		
		CheckPayInvokeItem checkPayInvokeItem = new CheckPayInvokeItem(
				orderNumber, payType);

		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(checkPayInvokeItem).SetRequestType(0), new OnhttpRequestTextImpl());
	}
	
	
	private class OnhttpRequestTextImpl implements OnHttpRequestTextListener {

		@Override
		public void OnSuccess(HttpInvokeItem invokeItem, boolean isCache, String string) {
			
			// A finishing activity ignores the response, so nothing is hidden, shown or returned.
			if (isFinishing()) {
				return;
			}
			
			handler.sendEmptyMessage(0);
			
			CheckPayInvokeItem checkPayInvokeItem = (CheckPayInvokeItem) invokeItem;
			CheckPayInvokeItem.CheckPayResult result = checkPayInvokeItem.getOutput();
			if (result != null) {
				if(result.code == 0)
				{
					// payType is read when the response arrives, not captured when the request was
					// sent.
					if("余额".equals(payType))
					{
						showToast(R.string.pay_success);
						// Only this branch sets RESULT_OK, which makes ChargeRecordDetailActivity
						// hide its pay button. The Alipay branch reports its outcome by toast
						// only.
						setResult(RESULT_OK);
						back();
					}else if("支付宝".equals(payType))
					{
						// A code-0 response with an empty pay_info ends here with only the loading
						// view hidden.
						if(!TextUtils.isEmpty(result.pay_info))
						{
							alipay(result.pay_info);
						}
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
			// A failure only hides the loading view and shows no message.
			handler.sendEmptyMessage(0);
		}

	}
	
	/**
	 * Defaults to balance, so pressing pay without touching a method row pays from the balance.
	 */
	private String payType = "余额";
	
	private static final int SDK_PAY_FLAG = 1;
	
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					// msg.obj carries the raw string returned by PayTask.pay, which is parsed here
					// to get the status code.
					PayResult payResult = new PayResult((String) msg.obj);
					payResult.getResult();
					
					String resultStatus = payResult.getResultStatus();
					// resultStatus 为9000表示支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						showToast(R.string.pay_success);
					} else {
						// "8000"表示支付结果待确认
						if (TextUtils.equals(resultStatus, "8000")) {
							showToast(R.string.confirm_pay_result);
						} else {
							// 其他值视为支付失败
							showToast(R.string.pay_fail);
						}
					}
					break;
				}
				default:
					break;
			}
		}
	};
	
	/**
	 * PayTask.pay blocks until the Alipay flow ends. Its result string is therefore posted to
	 * mHandler with SDK_PAY_FLAG so the toasts are shown from mHandler's looper.
	 */
	private void alipay(final String orderInfo) {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(CheckPayActivity.this);
				String result = alipay.pay(orderInfo, true);
				
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		
		// 在子线程中调用支付
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

}
