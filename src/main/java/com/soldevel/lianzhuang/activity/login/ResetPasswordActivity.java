/*
 * Drives a password-reset screen with the same input flow as sign-up: a phone number, a
 * verification code requested from the server, and a new password. Unlike sign-up, a code request
 * needs verifyPhoneNumber to pass, and a reset is sent only when NetworkUtil reports a connection.
 * verifyEmpty fills the phoneNumber, verificationCode and password fields that resetPassword
 * sends. The loading view is shown for each request and hidden through handler from each callback.
 * A successful code request starts a 60-second timer that keeps the code button disabled, and a
 * successful reset opens LoginActivity.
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
import com.soldevel.lianzhuang.invokeitems.login.GetVerificationCodeInvokeItem;
import com.soldevel.lianzhuang.invokeitems.login.ResetPasswordInvokeItem;
import com.soldevel.cdotapp.utils.NetworkUtil;
import com.soldevel.lianzhuang.utils.VerifyInputContentUtil;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.text.MessageFormat;

public class ResetPasswordActivity extends BaseActivity implements
		View.OnClickListener {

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
	 * Countdown pattern from R.string.wait; the remaining whole seconds fill argument {0}.
	 */
	private String seconds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		initView();
		initListener();
	}

	@Override
	public void initView() {
		middleTextTv = (TextView) findViewById(R.id.middle_title_tv);
		middleTextTv.setText(R.string.reset_password);
		getVerificationCodeTv = (TextView) findViewById(R.id.get_verification_code_tv);
		findViewById(R.id.right_layout).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.right_title_tv))
				.setText(R.string.submit);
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
				// Validation runs before the network check, so input errors are reported before
				// any connectivity toast.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					if (verifyEmpty()) {
						hideKeyBoard();
						if (NetworkUtil.isNetworkConnected(ResetPasswordActivity.this)) {
							resetPassword();
						} else {
							showToast(R.string.connection_network);
						}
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
		super.onDestroy();
		// Cancels the countdown so its callbacks stop changing getVerificationCodeTv once the
		// activity is destroyed.
		timer.cancel();
		SoldeVelApplication.removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			back();
			break;
		case R.id.right_layout:
			// verifyEmpty loads the values resetPassword reads, so it has to succeed before the
			// request is queued.
			if (verifyEmpty()) {
				hideKeyBoard();
				if (NetworkUtil.isNetworkConnected(this)) {
					resetPassword();
				} else {
					showToast(R.string.connection_network);
				}
			}
			break;
		case R.id.get_verification_code_tv:
			phoneNumber = phoneNumberEdit.getText().toString().trim();
			// A code is requested only for a number that passes verifyPhoneNumber. When it fails,
			// nothing else happens here.
			if (VerifyInputContentUtil.verifyPhoneNumber(phoneNumber)) {
				hideKeyBoard();
				getVerificationCode();
			}
			break;
		}

	}
	
	/**
	 * 重置密码
	 */
	private void resetPassword() {
		// Cleared by handler message 0 from OnSuccess or OnFail, unless the activity is already
		// finishing by then.
		loading.setVisibility(View.VISIBLE);
		HttpRequestAsyncTaskQueue
				.getInstance()
				.AddTask(
						new HttpTextAsyncTask(
								new ResetPasswordInvokeItem(phoneNumber,
										password, verificationCode))
								.SetRequestType(0),
						new OnHttpRequestTextListener() {

							@Override
							public void OnSuccess(HttpInvokeItem params,
									boolean cached, String text) {
								if (!isFinishing()) {
									handler.sendEmptyMessage(0);
									ResetPasswordInvokeItem.ResetPasswordResult result = ((ResetPasswordInvokeItem) params)
											.getOutput();
									// Code 0 means the reset succeeded. Any other code shows
									// result.dialog, and a null result only leaves the loading
									// view hidden.
									if (result != null) {
										if (result.code == 0) {
											showToast(R.string.reset_password_success);
											// After exitApp, LoginActivity is started with
											// has_parent_activity set to false, and this activity
											// finishes.
											SoldeVelApplication.exitApp();
											Intent intent = new Intent(ResetPasswordActivity.this, LoginActivity.class);
											intent.putExtra("has_parent_activity", false);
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
									showToast(R.string.reset_password_fail);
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
											// The timer starts only on server code 0. The disabled
											// view ignores clicks, which prevents repeat requests
											// during the 60 seconds.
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
		// Succeeds only if the phone passes verifyPhoneNumber, the code is non-empty and
		// verifyPassword accepts the password. The fields keep the trimmed values even on failure.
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
			// Message 0 hides loading, and any other what value does nothing. Both request
			// callbacks send 0 on success and on failure.
			if (msg.what == 0) {
				if (loading != null) {
					loading.setVisibility(View.GONE);
				}
			}
		}

	};
	
	/**
	 * 60000 ms countdown with a 1000 ms tick interval.
	 */
	CountDownTimer timer = new CountDownTimer(60000, 1000) {

		public void onTick(long millisUntilFinished) {
			// Whole seconds by integer division: 30999 ms left gives 30.
			getVerificationCodeTv.setText(MessageFormat.format(seconds, millisUntilFinished / 1000));
		}

		public void onFinish() {
			// Enables the view again, switches it back to the normal colour and shows the
			// request-again label.
			getVerificationCodeTv.setEnabled(true);
			getVerificationCodeTv.setTextColor(getResources().getColor(R.color.CLR777777));
			getVerificationCodeTv.setText(R.string.get_verification_code_again);
		}

	};

}
