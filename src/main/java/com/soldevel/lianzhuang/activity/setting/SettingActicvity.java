/*
 * Drives the settings screen: it shows the installed version, routes row taps either to other
 * screens or to local actions, and runs two server calls. onClick opens the update-password,
 * feedback, about and contact screens; about is a WebViewActivity given a title and URL. The
 * update row calls checkUpdate, and the clear-cache row opens a confirmation dialog. checkUpdate
 * compares the server's version with the installed one and may offer a download. Unless the
 * logged-out flag is set, the logout button asks for confirmation and then doExit calls the
 * server, with the loading view shown before each request and hidden when it answers.
 */
package com.soldevel.lianzhuang.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.utils.ApkUtils;
import com.soldevel.lianzhuang.BaseActivity;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.activity.WebViewActivity;
import com.soldevel.lianzhuang.activity.personal.FeedBackActivity;
import com.soldevel.lianzhuang.config.APIUrlConfig;
import com.soldevel.lianzhuang.invokeitems.login.LoginOutInvokeItem;
import com.soldevel.lianzhuang.invokeitems.setting.CheckUpdateInvokeItem;
import com.soldevel.cdotapp.weight.MyDialog;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.text.MessageFormat;

/**
 * 设置
 */
public class SettingActicvity extends BaseActivity implements View.OnClickListener {
	private TextView curVersionTv;
	/**
	 * Fallback shown only if the package lookup in onCreate throws; otherwise it is replaced by
	 * the installed versionName.
	 */
	private String curVersion = "2.0.2";
	private View loading;
	private Button loginOutBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		//获取当前版本号
		try {
			// Runs before initView, which reads curVersion to fill the version label.
			this.curVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		initView();
		initListener();
	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.middle_title_tv)).setText(R.string.setting);
		this.curVersionTv = (TextView) findViewById(R.id.cur_version_tv);
		this.loading = findViewById(R.id.loading);
		this.loginOutBtn = (Button) findViewById(R.id.login_out_btn);
		// the layout is shared with the main program, which has no feedback row and rows this screen does not handle
		findViewById(R.id.feedback_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.common_use_address_layout).setVisibility(View.GONE);
		findViewById(R.id.not_confirm_pay_layout).setVisibility(View.GONE);
		findViewById(R.id.auto_scanner_layout).setVisibility(View.GONE);
		findViewById(R.id.delete_account_layout).setVisibility(View.GONE);

		// A null or empty versionName leaves the label with its layout text; otherwise e.g. 2.0.2
		// is shown as "V 2.0.2".
		if (!TextUtils.isEmpty(curVersion))
			this.curVersionTv.setText("V " + curVersion);
	}

	@Override
	public void initListener() {
		findViewById(R.id.back_layout).setOnClickListener(this);
		findViewById(R.id.update_password_layout).setOnClickListener(this);
		findViewById(R.id.chect_update_layout).setOnClickListener(this);
		findViewById(R.id.clean_cache_layout).setOnClickListener(this);
		findViewById(R.id.about_soldevel_layout).setOnClickListener(this);
		findViewById(R.id.contact_customer_service_layout).setOnClickListener(this);
		findViewById(R.id.feedback_layout).setOnClickListener(this);
		loginOutBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// When the application's logged-out flag is set, the tap is ignored and no dialog
				// appears.
				if (!SoldeVelApplication.getIsLogoutConfig()) {
					showExitDialog();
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

	@Override
	public void onClick(View v) {
		Intent intent = null;

		switch (v.getId()) {
			case R.id.update_password_layout:
				intent = new Intent(this, UpdatePasswordActicvity.class);
			break;
			case R.id.chect_update_layout:
				checkUpdate();
			break;
			case R.id.clean_cache_layout:
				showClearCacheAlertDialog();
			break;
			case R.id.feedback_layout:
				intent = new Intent(this, FeedBackActivity.class);
			break;
			case R.id.about_soldevel_layout:
				intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("title", getResources().getString(R.string.about_anyue));
				intent.putExtra("url", APIUrlConfig.GetAboutUsUrl());
			break;
			case R.id.contact_customer_service_layout:
				intent = new Intent(this, ContactCustomerServiceActicvity.class);
			break;
			case R.id.back_layout:
				back();
			break;
			default:
			break;
		}

		// Only the navigation rows set intent; update check, clear cache and back are handled
		// above and start nothing here.
		if (intent != null) {
			startActivity(intent);
			setStartActivityAnimation();
		}
	}

	/**
	 * 检测更新操作
	 */
	private void checkUpdate() {
		loading.setVisibility(View.VISIBLE);
		// The builder is made before the request so the callback can reuse it; its title is
		// replaced if a newer version is found.
		final MyDialog.Builder alertDialog = new MyDialog.Builder(this, null);
		alertDialog.setTitle(R.string.dialog_title);

		CheckUpdateInvokeItem item = new CheckUpdateInvokeItem();
		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0),
				new OnHttpRequestTextListener() {

					@Override
					public void OnSuccess(HttpInvokeItem item, boolean isCache, String cacheFilePath) {
						if (isFinishing()) {
							return;
						}
						handler.sendEmptyMessage(0);

						CheckUpdateInvokeItem withPwItem = (CheckUpdateInvokeItem) item;
						CheckUpdateInvokeItem.CheckUpdateResult result = withPwItem.getOutput();
						if (result != null) {
							if (result.code == 0) {
								final String url = result.url;
								final String name = result.name;

								// With code 0, an empty version means the server offers nothing
								// and the user is told the app is current.
								if (TextUtils.isEmpty(result.version)) {
									showToast(R.string.is_newest_version);
								} else {
									String new_version = result.version;

									// Stays "0" if the installed version cannot be read, so the
									// comparison is made against that value.
									String now_version = "0";
									try {
										now_version = SettingActicvity.this.getPackageManager().getPackageInfo(SettingActicvity.this.getPackageName(), 0).versionName;
									} catch (PackageManager.NameNotFoundException e) {
										e.printStackTrace();
									}

									// A dialog appears only when ApkUtils.isNewer accepts
									// new_version over now_version and a download URL exists. In
									// any other case the new-version flag is cleared and no
									// message is shown.
									if (ApkUtils.isNewer(new_version, now_version) && !TextUtils.isEmpty(url)) {
										SoldeVelApplication.setHasNewVersion(true);

										alertDialog.setTitle(R.string.update_apk_dialog_title);
										if (!TextUtils.isEmpty(result.explanation)) {
											// Html.fromHtml parses the grey paragraph markup and
											// toString drops its styling, so the dialog gets only
											// the plain explanation text.
											alertDialog.setMessage(Html.fromHtml("<html><p color='#777777'>" + result.explanation + "</p></html>").toString());
										} else {
											// Without an explanation, the message is built by
											// MessageFormat from the new_version_message string
											// and the release name.
											alertDialog.setMessage(MessageFormat.format(getResources().getString(R.string.new_version_message), result.name));
										}

										alertDialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();

												try {
													if (SoldeVelApplication.hasSDCard()) {
														// The file is saved as the server's name plus .apk,
														// e.g. name "app" gives app.apk; without an SD card
														// nothing is downloaded.
														SoldeVelApplication.getInstance().UpdateApk(url, name + ".apk");
													} else {
														SoldeVelApplication.showToast(R.string.no_sdcard);
													}
												} catch (Exception e) {
													e.printStackTrace();
													// Any exception from starting the download is caught
													// here and reported with the no_market toast instead
													// of escaping the click handler.
													SoldeVelApplication.showToast(R.string.no_market);
												}
											}
										});
										alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										});
										alertDialog.create().show();
										// Made non-cancelable after showing, so the user must
										// choose one of the two buttons.
										alertDialog.getDialog().setCancelable(false);
									} else {
										SoldeVelApplication.setHasNewVersion(false);
									}
								}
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

						showToast(R.string.chect_update_fail);
					}
				});
	}

	/**
	 * Message 0 hides the loading view; the update check sends it from both callbacks, while
	 * doExit hides the view directly.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0 && loading != null)
				loading.setVisibility(View.GONE);
		};
	};

	// 退出操作
	private void doExit() {
		loading.setVisibility(View.VISIBLE);

		LoginOutInvokeItem item = new LoginOutInvokeItem();
		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0),
				new OnHttpRequestTextListener() {
					@Override
					public void OnSuccess(HttpInvokeItem item, boolean isCache, String cacheFilePath) {
						// Hides the loading view directly rather than through the handler.
						loading.setVisibility(View.GONE);

						LoginOutInvokeItem loginItem = (LoginOutInvokeItem) item;
						LoginOutInvokeItem.LoginOutResult result = loginItem.getOutput();
						if (result != null) {
							// On code 0 the screen leaves through back(); any other code shows the
							// result's dialog text as a toast.
							if (result.code == 0) {
								SettingActicvity.this.back();
							} else {
								SoldeVelApplication.showToast(result.dialog);
							}
						}
					}

					@Override
					public void OnProgress(long total_bytes, long downloaded_bytes) {

					}

					@Override
					public void OnFail(boolean isCache, String reason) {
						loading.setVisibility(View.GONE);
						// The failure reason string is shown as is.
						SoldeVelApplication.showToast(reason);
					}
				});
	}

	/**
	 * 退出dialog 的显示
	 */
	private void showExitDialog() {
		MyDialog.Builder alertDialog = new MyDialog.Builder(this, null);
		alertDialog.setTitle(R.string.dialog_title);
		alertDialog.setMessage(R.string.exit_app_confirm);
		alertDialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The logout request starts only after the user confirms, and the dialog is
				// dismissed first.
				doExit();
			}
		});
		alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		alertDialog.create().show();

	}

	/**
	 * Asks for confirmation; choosing sure dismisses the dialog and shows the clear_cache_success
	 * toast.
	 */
	private void showClearCacheAlertDialog() {
		MyDialog.Builder alertDialog = new MyDialog.Builder(this, null);
		alertDialog.setTitle(R.string.dialog_title);
		alertDialog.setMessage(R.string.clear_cache_confirm);
		alertDialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				showToast(R.string.clear_cache_success);
			}
		});
		alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.create().show();
	}
}
