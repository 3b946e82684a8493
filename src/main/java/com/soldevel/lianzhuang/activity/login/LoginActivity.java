/*
 * Collects a phone number and password, checks them with VerifyInputContentUtil and, when the
 * network is connected, sends them as a login request through the shared HTTP task queue. The
 * login button and the keyboard Done action both run the same check before doLogin, which reads
 * the phoneNum and password fields set by that check, so the check must come first. On success the
 * phone number is stored in the application, and the screen either returns RESULT_OK to its parent
 * or, when launched with has_parent_activity false, calls exitApp and opens the tab menu. The
 * register and reset-password links only start those screens.
 */
package com.soldevel.lianzhuang.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.activity.TabMenu2Activity;
import com.soldevel.lianzhuang.invokeitems.login.LoginInvokeItem;
import com.soldevel.cdotapp.utils.NetworkUtil;
import com.soldevel.lianzhuang.utils.VerifyInputContentUtil;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

/**
 * 用户登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private TextView notAccountTv;
	private TextView forgetPasswordTv;
	private EditText phonenumEdit;
	private EditText passwordEdit;
	private Button loginBtn;
	/**
	 * Defaults to true when the Intent has no "has_parent_activity" extra.
	 */
	private boolean hasParentActivity = true;
	/**
	 * Filled by verfifyEmpty and read by doLogin and its success callback.
	 */
	private String phoneNum = "";
	private String password = "";
	private View loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		this.hasParentActivity=getIntent().getBooleanExtra("has_parent_activity", true);
		initView();
		initListener();
	}

	@Override
	public void initView() {
		this.phonenumEdit=(EditText) findViewById(R.id.phonenum_edit);
		this.passwordEdit=(EditText) findViewById(R.id.password_edit);
		this.loginBtn=(Button) findViewById(R.id.login_btn);
		this.notAccountTv=(TextView) findViewById(R.id.not_account_tv);
		this.forgetPasswordTv=(TextView) findViewById(R.id.forget_password_tv);
		this.loading = this.findViewById(R.id.loading);
	}

	@Override
	public void initListener() {
		this.loginBtn.setOnClickListener(this);
		this.notAccountTv.setOnClickListener(this);
		this.forgetPasswordTv.setOnClickListener(this);

		this.passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the Done action logs in; other editor actions are left to the default
				// handling because the method returns false.
				if (actionId==EditorInfo.IME_ACTION_DONE) {
					if(verfifyEmpty()){
						hideKeyBoard();
						if (NetworkUtil.isNetworkConnected(LoginActivity.this)) {
							doLogin();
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
		// Fills in the last successful login phone on every resume, including after returning from
		// registration or a password reset.
		if (!TextUtils.isEmpty(SoldeVelApplication.getCurLoginUserPhone())) {
			phonenumEdit.setText(SoldeVelApplication.getCurLoginUserPhone());
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		back();
	}

	@Override
	public void onClick(View v) {
		// Stays null for the login button, so only the two links start another screen below.
		Intent intent=null;
		switch (v.getId()) {
			case R.id.login_btn:
				if(this.verfifyEmpty()){
					if (NetworkUtil.isNetworkConnected(this)) {
						this.hideKeyBoard();
						doLogin();
					} else {
						showToast(R.string.connection_network);
					}
				}
				break;
			case R.id.not_account_tv:
				intent=new Intent(this,RegistActivity.class);
				break;
			case R.id.forget_password_tv:
				intent=new Intent(this,ResetPasswordActivity.class);
				break;

			default:
				break;
		}
		if (intent!=null) {
			startActivity(intent);
			setStartActivityAnimation();
		}
	}

	/**
	 * 验证非空输入
	 */
	private boolean verfifyEmpty() {
		phoneNum = phonenumEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		// The && stops at the first failed check, so the password is not checked when the phone
		// number is invalid.
		return VerifyInputContentUtil.verifyPhoneNumber(phoneNum)&&VerifyInputContentUtil.verifyPassword(password);
	}

	/**
	 * 执行登录
	 */
	private void doLogin() {
		this.loading.setVisibility(View.VISIBLE);
		LoginInvokeItem item=new LoginInvokeItem(phoneNum,
				password);
		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0),
				new OnHttpRequestTextListener() {
					@Override
					public void OnSuccess(HttpInvokeItem item,boolean isCache,String cacheFilePath) {
						// The loading view is hidden before the result is checked, so it also goes
						// away when the result is null.
						loading.setVisibility(View.GONE);
						LoginInvokeItem.LoginResult result=((LoginInvokeItem) item).getOutput();
						if (result!=null) {
							// Code 0 means success; any other code shows the server's dialog text.
							if (result.code==0) {
								showToast(R.string.login_success);
								SoldeVelApplication.setCurLoginUserPhone(phoneNum);
								if (hasParentActivity) {
									setResult(RESULT_OK);
									back();
								} else {
									// exitApp runs before the tab menu is started, and then this
									// screen finishes itself.
									SoldeVelApplication.exitApp();
									Intent intent=new Intent(LoginActivity.this,TabMenu2Activity.class);
									startActivity(intent);
									finish();
									setStartActivityAnimation();
								}
							}else{
								showToast(result.dialog);
							}
						}
					}

					@Override
					public void OnProgress(long total_bytes,long downloaded_bytes) {
					}

					@Override
					public void OnFail(boolean isCache, String reason) {
						// On failure the loading view is hidden and a network message is shown.
						loading.setVisibility(View.GONE);
						showToast(R.string.connection_network);
					}
				});
	}
}
