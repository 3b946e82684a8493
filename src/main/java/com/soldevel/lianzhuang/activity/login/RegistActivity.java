/*
 * Drives a sign-up screen where the user enters a phone number, requests a verification code, then
 * submits the phone, code and password. Clicks and the keyboard's Done action go through onClick
 * or the editor listener, which validate input and queue an HTTP request. Each request shows the
 * loading view, and its callbacks clear it by posting message 0 to handler. verifyEmpty fills the
 * phoneNumber, verificationCode and password fields that doRegist then sends, so it must run
 * first. A successful code request starts timer, and the code button stays disabled until the
 * 60-second countdown ends.
 */
package com.soldevel.lianzhuang.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.activity.personal.MeDetailActivity;
import com.soldevel.lianzhuang.invokeitems.login.GetVerificationCodeInvokeItem;
import com.soldevel.lianzhuang.invokeitems.login.RegistInvokeItem;
import com.soldevel.lianzhuang.utils.VerifyInputContentUtil;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.text.MessageFormat;

public class RegistActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView middleTextTv; // 中间显示文字
	private TextView getVerificationCodeTv; // 获取验证码
	private EditText phoneNumberEdit; // 手机号
	private EditText verificationCodeEdit; // 验证码输入框
	private EditText passwordEdit; // 密码
	private String phoneNumber; // 手机号
	private String verificationCode; // 验证码
	private String password; // 密码
	private View loading;
	/**
	 * MessageFormat pattern read from R.string.wait; onTick formats it with the whole seconds left
	 * as argument {0}.
	 */
	private String seconds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		initView();
		initListener();
	}

	@Override
	public void initView() {
		middleTextTv = (TextView) findViewById(R.id.middle_title_tv);
		middleTextTv.setText(R.string.regist);
		getVerificationCodeTv = (TextView) findViewById(R.id.get_verification_code_tv);
		findViewById(R.id.right_layout).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.right_title_tv))
				.setText(R.string.regist);
		phoneNumberEdit = (EditText) findViewById(R.id.phone_number_edit);
		verificationCodeEdit = (EditText) findViewById(R.id.verification_code_edit);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		loading = findViewById(R.id.loading);
		seconds = getResources().getString(R.string.wait);
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_layout).setOnClickListener(this);
		findViewById(R.id.right_layout).setOnClickListener(this);
		getVerificationCodeTv.setOnClickListener(this);
		passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the Done action triggers registration. Returning false leaves the event
				// unconsumed, so the editor's default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					if (verifyEmpty()) {
						hideKeyBoard();
						doRegist();
					}
				}
				return false;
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
		// Stops the countdown so onTick and onFinish no longer update getVerificationCodeTv after
		// the screen is destroyed.
		timer.cancel();
		super.onDestroy();
		SoldeVelApplication.removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			back();
			break;
		case R.id.right_layout:
			// Same path as the Done key: verifyEmpty must pass first, because it loads the fields
			// that doRegist sends.
			if (verifyEmpty()) {
				hideKeyBoard();
				doRegist();
			}
			break;
		case R.id.get_verification_code_tv:
			// Only emptiness is checked before requesting a code. The phone format check through
			// verifyPhoneNumber happens only at submit time in verifyEmpty.
			phoneNumber = phoneNumberEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNumber)) {
				showToast(R.string.input_phone_num);
			} else {
				hideKeyBoard();
				getVerificationCode();
			}
			
			break;
		}

	}
	
	/**
	 * 注册
	 */
	private void doRegist() {
		// Hidden again by handler message 0, which both OnSuccess and OnFail post.
		loading.setVisibility(View.VISIBLE);
		HttpRequestAsyncTaskQueue
				.getInstance()
				.AddTask(
						new HttpTextAsyncTask(new RegistInvokeItem(phoneNumber,
								password, verificationCode))
								.SetRequestType(0),
						new OnHttpRequestTextListener() {

							@Override
							public void OnSuccess(HttpInvokeItem params,
									boolean cached, String text) {
								// Once the activity is finishing, all UI work is skipped,
								// including hiding loading.
								if (!isFinishing()) {
									handler.sendEmptyMessage(0);
									RegistInvokeItem.RegistResult result = ((RegistInvokeItem) params)
											.getOutput();
									// A null parsed result gives no toast and no navigation. Code
									// 0 is success, and any other code shows the server's dialog
									// text.
									if (result != null) {
										if (result.code == 0) {
											showToast(R.string.regist_success);
											// exitApp runs before the phone is stored and
											// MeDetailActivity is started with the extra from set
											// to regiest. This activity then finishes.
											SoldeVelApplication.exitApp();
											SoldeVelApplication.setCurLoginUserPhone(phoneNumber);
											Intent intent = new Intent(
													RegistActivity.this,
													MeDetailActivity.class);
											intent.putExtra(
													"from",
													"regiest");
											startActivity(intent);
											finish();
											setStartActivityAnimation();
										} else {
											showToast(result.dialog);
										}
									}

								}
							}

							@Override
							public void OnProgress(long total_bytes,
									long downloaded_bytes) {

							}

							@Override
							public void OnFail(boolean cached, String text) {
								if (!isFinishing()) {
									handler.sendEmptyMessage(0);
									showToast(R.string.regist_fail);
								}

							}
						});
	}

	/**
	 * 获取验证码
	 */
	private void getVerificationCode() {
		loading.setVisibility(View.VISIBLE);
		HttpRequestAsyncTaskQueue
				.getInstance()
				.AddTask(
						new HttpTextAsyncTask(
								new GetVerificationCodeInvokeItem(phoneNumber))
								.SetRequestType(0),
						new OnHttpRequestTextListener() {

							@Override
							public void OnSuccess(HttpInvokeItem params,
									boolean cached, String text) {
								if (!isFinishing()) {
									handler.sendEmptyMessage(0);
									GetVerificationCodeInvokeItem.GetVerificationCodeResult result = ((GetVerificationCodeInvokeItem) params)
											.getOutput();
									if (result != null) {
										if (result.code == 0) {
											showToast(R.string.get_verification_code_success);
											// The countdown starts only after the server accepts
											// the request. Disabling the view blocks further code
											// requests until onFinish enables it again.
											timer.start();
											getVerificationCodeTv.setEnabled(false);
											getVerificationCodeTv.setTextColor(getResources().getColor(R.color.CLR999999));
										} else {
											showToast(result.dialog);
										}
									}

								}
							}

							@Override
							public void OnProgress(long total_bytes,
									long downloaded_bytes) {

							}

							@Override
							public void OnFail(boolean cached, String text) {
								if (!isFinishing()) {
									handler.sendEmptyMessage(0);
									showToast(R.string.get_verification_code_fail);
								}
							}
						});
	}

	/**
	 * 验证各个输入框必须输入字符
	 */
	private boolean verifyEmpty() {
		// Returns true only when the phone passes verifyPhoneNumber, the code is non-empty and the
		// password passes verifyPassword. The three fields are stored even when validation fails,
		// and only the empty-code case shows a toast here.
		boolean isVerify = false;
		phoneNumber = phoneNumberEdit.getText().toString().trim();
		verificationCode = verificationCodeEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		if (VerifyInputContentUtil.verifyPhoneNumber(phoneNumber)) {
			if (TextUtils.isEmpty(verificationCode)) {
				showToast(R.string.input_verification_code);
			} else if (VerifyInputContentUtil.verifyPassword(password)) {
				isVerify = true;
			}
		}
		return isVerify;
	}
	
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only message 0 has an effect: it hides the loading view. Other values are ignored.
			if (msg.what == 0) {
				if (loading != null) {
					loading.setVisibility(View.GONE);
				}
			}
		}

	};
	
	/**
	 * Runs for 60000 ms and calls onTick about every 1000 ms.
	 */
	CountDownTimer timer = new CountDownTimer(60000, 1000) {

		public void onTick(long millisUntilFinished) {
			// Integer division drops the remainder, so 59400 ms left shows 59.
			getVerificationCodeTv.setText(MessageFormat.format(seconds, millisUntilFinished / 1000));
		}

		public void onFinish() {
			// Restores the enabled state and the lighter colour, and relabels the view so the user
			// can request another code.
			getVerificationCodeTv.setEnabled(true);
			getVerificationCodeTv.setTextColor(getResources().getColor(R.color.CLR777777));
			getVerificationCodeTv.setText(R.string.get_verification_code_again);
		}

	};

}
