/*
 * Changes the account password through a server call and then sends the user to log in again. The
 * save button and the Done key on the confirm field both call vertifyPassword, and only on true
 * call updatePassword. updatePassword sends the three stored strings in an
 * UpdatePasswordInvokeItem. vertifyPassword must run first because it copies the trimmed field
 * text into oldPassword, newPassword and conNewPassword. On code 0 the login state is cleared and
 * LoginActivity replaces this screen.
 */
package com.soldevel.lianzhuang.activity.setting;

import android.content.Intent;
import android.os.Bundle;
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
import com.soldevel.lianzhuang.activity.login.LoginActivity;
import com.soldevel.lianzhuang.invokeitems.setting.UpdatePasswordInvokeItem;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

/**
 * 修改密码
 */
public class UpdatePasswordActicvity extends BaseActivity implements View.OnClickListener {
	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText confirmNewPasswordEdit;
	private String oldPassword;
	private String newPassword;
	private String conNewPassword;
	private View loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_password);

		initView();
		initListener();
	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.middle_title_tv)).setText(R.string.update_password);

		findViewById(R.id.right_layout).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.right_title_tv)).setText(R.string.save);

		this.oldPasswordEdit = (EditText) findViewById(R.id.old_password_edit);
		this.newPasswordEdit = (EditText) findViewById(R.id.new_password_edit);
		this.confirmNewPasswordEdit = (EditText) findViewById(R.id.confirm_new_password_edit);
		this.loading = findViewById(R.id.loading);
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_layout).setOnClickListener(this);
		findViewById(R.id.right_layout).setOnClickListener(this);
		confirmNewPasswordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					if (vertifyPassword()) {
						updatePassword();
					}
				}
				// Returning false leaves the Done action unconsumed, so the keyboard still
				// performs its default handling after the check.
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
		SoldeVelApplication.removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_layout:
				back();
			break;
			case R.id.right_layout:
				if (vertifyPassword()) {
					updatePassword();
				}
			break;
			default:
			break;
		}
	}

	private boolean vertifyPassword() {
		boolean bool = false;

		// Each value is trimmed, so " 12345 " counts as 5 characters and fails the minimum of 6
		// below.
		oldPassword = oldPasswordEdit.getText().toString().trim();
		newPassword = newPasswordEdit.getText().toString().trim();
		conNewPassword = confirmNewPasswordEdit.getText().toString().trim();

		// Checks run in order, and the first failure shows its toast and returns false, e.g. an
		// empty old field is reported even if the new ones differ.
		if (TextUtils.isEmpty(oldPassword))
			showToast(R.string.input_old_password);
		else if (TextUtils.isEmpty(newPassword))
			showToast(R.string.input_new_password);
		else if (TextUtils.isEmpty(conNewPassword))
			showToast(R.string.input_again_new_password);
		else if (oldPassword.length() < 6 || newPassword.length() < 6 || conNewPassword.length() < 6)
			showToast(R.string.less_than_four);
		else if (!conNewPassword.equals(newPassword))
			showToast(R.string.new_password_not_equals);
		else
			bool = true;

		return bool;
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0 && loading != null)
				loading.setVisibility(View.GONE);
		};
	};

	private void updatePassword() {
		loading.setVisibility(View.VISIBLE);

		// Sends the values stored by the latest vertifyPassword call; the confirmation is sent
		// alongside the new password.
		UpdatePasswordInvokeItem item = new UpdatePasswordInvokeItem(oldPassword, newPassword, conNewPassword);
		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0),
				new OnHttpRequestTextListener() {
					@Override
					public void OnSuccess(HttpInvokeItem item, boolean isCache, String cacheFilePath) {
						// A reply that arrives while the activity is finishing is ignored.
						if (isFinishing()) {
							return;
						}
						handler.sendEmptyMessage(0);

						UpdatePasswordInvokeItem withPwItem = (UpdatePasswordInvokeItem) item;
						UpdatePasswordInvokeItem.UpdatePasswordResult result = withPwItem.getOutput();
						if (result != null) {
							if (result.code == 0) {
								// Success sets the logged-out flag, resets the login info to -1
								// and an empty string, and calls exitApp before LoginActivity is
								// opened.
								SoldeVelApplication.setIsLogoutConfig(true);
								SoldeVelApplication.setLoginInfo(-1, "");
								SoldeVelApplication.exitApp();
								Intent intent = new Intent(UpdatePasswordActicvity.this, LoginActivity.class);
								// LoginActivity receives has_parent_activity false, and finish()
								// then removes this screen.
								intent.putExtra("has_parent_activity", false);
								startActivity(intent);
								finish();
								setStartActivityAnimation();
							} else {
								// A non-zero code shows the result's dialog text and leaves the
								// fields as typed, so the user can retry.
								showToast(result.dialog);
							}
						}
					}

					@Override
					public void OnProgress(long total_bytes, long downloaded_bytes) {
					}

					@Override
					public void OnFail(boolean isCache, String reason) {
						if (isFinishing()) {
							return;
						}
						handler.sendEmptyMessage(0);

						// A network failure only hides the loading view and shows the
						// chect_update_fail toast; nothing is cleared.
						showToast(R.string.chect_update_fail);
					}
				});
	}
}
