/*
 * Shows the user's wallet balance and points, with a sign-in button that awards points and links
 * to the recharge and recharge-history screens. initView fills in placeholder values and disables
 * sign-in. getData then fetches the wallet, stores it in the wallet field and posts message 1,
 * which renders the balance, the points and the sign-in state. Sign-in needs a loaded wallet whose
 * score_drawed flag is false, and on success it updates the stored wallet locally before rendering
 * again. Message 0 only hides the loading view and is sent on every network reply.
 */
package com.soldevel.lianzhuang.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.entitiy.Wallet;
import com.soldevel.lianzhuang.invokeitems.personal.GetMyWalletInfoInvokeItem;
import com.soldevel.lianzhuang.invokeitems.personal.SingUpInvokeItem;
import com.soldevel.cdotapp.utils.NumberFormatUtil;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.text.MessageFormat;

/**
 * 我的钱包activity
 *
 */
public class MyWaletActivity extends BaseActivity implements View.OnClickListener {
	private Button signinGetIntegralBtn;
	private TextView accountIntegralTv;
	private TextView accountBalanceTv;
	private int page = 0;
	private View loading;
	/**
	 * Null until the first successful fetch; onClick and handler message 1 read it, and the
	 * sign-in path changes it in place.
	 */
	private Wallet wallet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet);
		initView();
		initListener();
		// The initial wallet fetch runs without the loading view; only sign-in shows it.
		loading.setVisibility(View.GONE);
		getData();
	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.middle_title_tv)).setText(R.string.my_wallte);
		findViewById(R.id.right_layout).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.right_title_tv)).setText(R.string.recharge);
		loading = findViewById(R.id.loading);
		accountBalanceTv = (TextView) findViewById(R.id.account_balance_tv);
		accountIntegralTv = (TextView) findViewById(R.id.account_integral_tv);
		signinGetIntegralBtn = (Button) findViewById(R.id.signin_get_integral_btn);
		// The layout is shared with the main program's wallet, which hides these and shows rows this screen does not handle
		accountIntegralTv.setVisibility(View.VISIBLE);
		signinGetIntegralBtn.setVisibility(View.VISIBLE);
		findViewById(R.id.recharge_record_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.charge_card_manage_layout).setVisibility(View.GONE);
		findViewById(R.id.invoice_layout).setVisibility(View.GONE);
		findViewById(R.id.history_invoice_layout).setVisibility(View.GONE);
		// Placeholders until the wallet arrives; sign-in stays disabled so it cannot be pressed
		// before score_drawed is known.
		accountBalanceTv.setText(MessageFormat.format(getResources().getString(R.string.yuan), "0.00"));
		accountIntegralTv.setText(MessageFormat.format(getResources().getString(R.string.fen), 0));
		signinGetIntegralBtn.setEnabled(false);
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_layout).setOnClickListener(this);
		findViewById(R.id.recharge_record_layout).setOnClickListener(this);
		signinGetIntegralBtn.setOnClickListener(this);
		findViewById(R.id.right_layout).setOnClickListener(this);
	}

	/**
	 * 充值记录、充值、签到
	 */
	@Override
	public void onClick(View v) {
		// Cases that navigate only set intent, and the shared block below starts it, so sign-in
		// and back, which leave it null, start nothing.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.recharge_record_layout:
			intent = new Intent(this, RechargeRecordActivity.class);
			break;

		case R.id.signin_get_integral_btn:
			// The null check covers a tap before the fetch succeeds or after it failed; the flag
			// check stops a second sign-in once points were taken.
			if (wallet != null && !wallet.score_drawed) {
				singUp();
			}
			break;

		case R.id.back_layout:
			back();
			break;

		case R.id.right_layout:
			intent = new Intent(this, RechargeActivity.class);
			break;
		default:
			break;
		}

		if (intent != null) {
			startActivity(intent);
			setStartActivityAnimation();
		}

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
	 * 获取我的钱包信息
	 */
	private void getData() {
		GetMyWalletInfoInvokeItem item = new GetMyWalletInfoInvokeItem();
		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0), new OnHttpRequestTextListener() {
			@Override
			public void OnSuccess(HttpInvokeItem item, boolean isCache, String filepath) {
				if (!isFinishing()) {
					// Sent first so the loading view is hidden even if the result is missing or
					// unsuccessful.
					handler.sendEmptyMessage(0);
					GetMyWalletInfoInvokeItem.GetMyWalletInfoResult result = ((GetMyWalletInfoInvokeItem) item).getOutput();
					if (result != null) {
						if (result.code == 0) {
							if (result.wallet != null) {
								wallet = result.wallet;
								// The wallet is stored before posting 1 because the handler reads
								// the field, not the message.
								handler.sendEmptyMessage(1);
							}
						}
					}
				}
			}

			@Override
			public void OnProgress(long total_bytes, long downloaded_bytes) {
			}

			@Override
			public void OnFail(boolean isCache, String msg) {
				if (!isFinishing()) {
					handler.sendEmptyMessage(0);
				}
			}
		});
	}

	/**
	 * 签到
	 */
	private void singUp() {
		loading.setVisibility(View.VISIBLE);
		SingUpInvokeItem item = new SingUpInvokeItem();
		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0), new OnHttpRequestTextListener() {
			@Override
			public void OnSuccess(HttpInvokeItem item, boolean isCache, String filepath) {
				if (!isFinishing()) {
					handler.sendEmptyMessage(0);
					SingUpInvokeItem.SingUpResult result = ((SingUpInvokeItem) item).getOutput();
					if (result != null) {
						if (result.code == 0) {
							// Updated locally instead of refetching: a score of 20 becomes 30, and
							// message 1 then grays out and disables the button because
							// score_drawed is now true.
							wallet.score_drawed = true;
							wallet.score += 10;
							showToast(R.string.had_get_integral_today);
							handler.sendEmptyMessage(1);
						} else {
							showToast(R.string.singup_fail);
						}
					}
				}
			}

			@Override
			public void OnProgress(long total_bytes, long downloaded_bytes) {
			}

			@Override
			public void OnFail(boolean isCache, String msg) {
				if (!isFinishing()) {
					handler.sendEmptyMessage(0);
					// A network failure and a nonzero code show the same toast; the wallet is left
					// unchanged, so the button stays enabled for another try.
					showToast(R.string.singup_fail);
				}
			}
		});
	}
	
	/**
	 * Message 0 hides the loading view; message 1 renders the stored wallet and must only be sent
	 * once wallet is non-null.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				if (loading != null) {
					loading.setVisibility(View.GONE);
				}
			} else if (msg.what == 1) {
				// Both amounts go through formatFloat with the "#.##" pattern and are placed into
				// the yuan and fen string resources as argument 0.
				accountBalanceTv.setText(MessageFormat.format(getResources().getString(R.string.yuan), NumberFormatUtil.formatFloat(wallet.balance, "#.##")));
				accountIntegralTv.setText(MessageFormat.format(getResources().getString(R.string.fen), NumberFormatUtil.formatFloat(wallet.score, "#.##")));
				if (wallet.score_drawed) {
					signinGetIntegralBtn.setBackgroundResource(R.drawable.shape_button_gray_bg);
					signinGetIntegralBtn.setText(R.string.had_signin_get_integral);
					signinGetIntegralBtn.setEnabled(false);
				} else {
					// Enabled only here, once a loaded wallet shows points not yet drawn.
					signinGetIntegralBtn.setEnabled(true);
				}
			}
		};
	};
}
