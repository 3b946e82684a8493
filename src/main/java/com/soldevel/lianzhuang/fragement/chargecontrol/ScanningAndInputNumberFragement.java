/*
 * Lets a logged-in user choose a charging device, either by opening the scanning activity or by
 * typing a number into a dialog. It then sends the device to a child page of the charge-control
 * flow through the listener. Device data arrives in two ways: from a GetTactiveInvokeItem query,
 * or from a broadcast carrying "device" and "charge_record" extras. Both paths store the fields
 * and post message 1 to the handler, which picks a page index from tryOccupyBy and status. While
 * the saved config holds a user device number, a five-second timer repeats the query. Success
 * results are acted on only while isHide is false.
 */
package com.soldevel.lianzhuang.fragement.chargecontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.activity.login.LoginActivity;
import com.soldevel.lianzhuang.callback.IChargeControlFragementChildChangeListener;
import com.soldevel.lianzhuang.entitiy.ChargeRecord;
import com.soldevel.lianzhuang.entitiy.Device;
import com.soldevel.lianzhuang.invokeitems.chargecontrol.GetTactiveInvokeItem;
import com.soldevel.cdotapp.weight.MyDialog;
import com.soldevel.lianzhuang.zxing.CaptureActivity;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.util.Timer;
import java.util.TimerTask;

public class ScanningAndInputNumberFragement extends Fragment {
	private View view;
	private Button startScanningBtn, manualInputBtn;
	private IChargeControlFragementChildChangeListener chargeControlFragementChildChangeListener;
	private LayoutInflater inflater;
	private MyReceiver myReceiver;
	private View loading;
	private Device device;
	private ChargeRecord chargeRecord;
	/**
	 * Starts empty. It is filled from the config in onResume or from the routed device in message
	 * 1, and the timer task reads it on every tick.
	 */
	private String deviceNumber = "";
	/**
	 * Starts true, so query results are dropped until the parent reports the fragment shown
	 * through fragementShowOrHideStatuChange(false).
	 */
	private boolean isHide = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached, so inflating and listener setup happen once. Detaching it
		// from a former parent is needed because Android throws IllegalStateException when a view
		// that still has a parent is added to a new container.
		if (view == null) {
			view = inflater.inflate(R.layout.fragement_scanning_and_input_number,
					null);
			this.inflater = inflater;
			initView();
			initListener();
		}
		ViewGroup parents = (ViewGroup) view.getParent();
		if (parents != null) {
			parents.removeView(view);
		}
		return view;
	}

	private void initView() {
		startScanningBtn = (Button) view.findViewById(R.id.start_scanning_btn);
		manualInputBtn = (Button) view.findViewById(R.id.manual_input_btn);
		loading = view.findViewById(R.id.loading);
	}

	private void initListener() {
		startScanningBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A logged-out user is sent to login instead of the scanner. The manual-input
				// button below applies the same check.
				if (SoldeVelApplication.getIsLogoutConfig()) {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);

				} else {
					Intent intent = new Intent(getActivity(),
							CaptureActivity.class);
					intent.putExtra("from", "from_control");
					// Started with startActivity, not for a result. A successful scan comes back
					// to MyReceiver through the action registered in onResume.
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
				}
			}
		});

		manualInputBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (SoldeVelApplication.getIsLogoutConfig()) {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);

				} else {
					// A fresh content view is inflated on each click; this local shadows the
					// fragment's view field.
					View view = inflater.inflate(R.layout.edit_input_layout, null);
					final EditText editText = (EditText) view.findViewById(R.id.key_edit);
					editText.setHint(R.string.input_twelve_num_device_number);
					MyDialog.Builder alertDialog = new MyDialog.Builder(getActivity(), null);
					alertDialog.setTitle(R.string.input_you_need_device_number);
					alertDialog.setContentView(view);
					alertDialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only emptiness is checked. Any non-empty trimmed text is sent as the
							// device number; empty text shows the hint as a toast and keeps the
							// dialog open.
							String key = editText.getText().toString().trim();
							if (!TextUtils.isEmpty(key)) {
								// The keyboard is hidden while the edit text still has focus,
								// before the dialog is dismissed.
								hideKeyBoard();
								dialog.dismiss();
								getTactive(key);
							} else {
								SoldeVelApplication.showToast(R.string.input_twelve_num_device_number);
							}
						}
					});
					alertDialog.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alertDialog.create().show();
				}
			}
		});
	}

	/**
	 * Queues one query for the device number. On success the loading view is always hidden. The
	 * result is used only when visible, non-null and code 0, and routing happens only when a
	 * device is present. Other codes or a null result end silently.
	 */
	private void getTactive(String deviceNum) {

		HttpInvokeItem invokeItem = new GetTactiveInvokeItem(deviceNum);
		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(invokeItem).SetRequestType(0), new OnHttpRequestTextListener() {
			@Override
			public void OnSuccess(HttpInvokeItem item, boolean isCache, String cacheFilePath) {
				// View changes go through handler messages rather than being made directly in the
				// callback.
				handler.sendEmptyMessage(0);
				if (!isHide) {

					GetTactiveInvokeItem.GetTactiveResult result = ((GetTactiveInvokeItem) item).getOutput();
					if (result != null) {
						if (result.code == 0) {

							if (result.chargeRecord != null) {
								// A missing record keeps the one stored from an earlier response
								// or broadcast.
								chargeRecord = result.chargeRecord;
							}
							if (result.device != null) {
								device = result.device;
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
			public void OnFail(boolean isCache, String reason) {
				handler.sendEmptyMessage(0);
				// No retry is made here; while polling is active, the timer's next tick sends the
				// query again.
				SoldeVelApplication.getInstance().showFailedReason(reason);
			}
		});
	}

	public void setOnChargeControlFragementChildChangeListener(
			IChargeControlFragementChildChangeListener chargeControlFragementChildChangeListener) {
		this.chargeControlFragementChildChangeListener = chargeControlFragementChildChangeListener;
	}

	/**
	 * Message 0 hides the loading view. Message 1 routes the stored device; for example,
	 * tryOccupyBy "self" with status "充电中" calls toChildFragement(3, device, chargeRecord). Each
	 * routed branch posts 0 first, so loading is hidden after the switch.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (loading != null) {
					loading.setVisibility(View.GONE);
				}
			} else if (msg.what == 1) {
				// Copying the number here makes later timer ticks poll the device that was just
				// routed.
				deviceNumber = device.deviceNumber;
				if ("self".equals(device.tryOccupyBy)) {

					if ("预约中".equals(device.status)) {
						handler.sendEmptyMessage(0);
						if (chargeControlFragementChildChangeListener != null) {
							chargeControlFragementChildChangeListener.toChildFragement(4, device, chargeRecord);
						}
					} else if ("占用中".equals(device.status)) {
						handler.sendEmptyMessage(0);
						if (chargeControlFragementChildChangeListener != null) {
							chargeControlFragementChildChangeListener.toChildFragement(2, device, chargeRecord);
						}

					} else if ("定时中".equals(device.status)) {
						handler.sendEmptyMessage(0);
						if (chargeControlFragementChildChangeListener != null) {
							chargeControlFragementChildChangeListener.toChildFragement(6, device, chargeRecord);
						}
					} else if ("充电中".equals(device.status)) {
						handler.sendEmptyMessage(0);
						if (chargeControlFragementChildChangeListener != null) {
							chargeControlFragementChildChangeListener.toChildFragement(3, device, chargeRecord);
						}
					} else if ("充电结束".equals(device.status)) {
						handler.sendEmptyMessage(0);
						if (chargeRecord != null) {
							if (chargeControlFragementChildChangeListener != null) {
								chargeControlFragementChildChangeListener.toChildFragement(5, device, chargeRecord);
							}
						} else {
							if (chargeControlFragementChildChangeListener != null) {
								chargeControlFragementChildChangeListener.toChildFragement(0, device, chargeRecord);
							}
						}
					} else if ("定时中".equals(device.status)) {
						handler.sendEmptyMessage(0);
						if (chargeControlFragementChildChangeListener != null) {
							chargeControlFragementChildChangeListener.toChildFragement(6, device, chargeRecord);
						}

					} else if ("故障中".equals(device.status)) {
						handler.sendEmptyMessage(0);
						if (chargeControlFragementChildChangeListener != null) {
							chargeControlFragementChildChangeListener.toChildFragement(7, device, chargeRecord);
						}
					} else {
						// An unmatched status for a "self" device is only shown as a toast, with
						// no page change.
						handler.sendEmptyMessage(0);
						SoldeVelApplication.showToast(device.status);
					}

				} else if ("none".equals(device.tryOccupyBy)) {
					// With "none", only the status "空闲中" routes, to page 1. Other statuses neither
					// route nor hide loading in this branch.
					if ("空闲中".equals(device.status)) {
						handler.sendEmptyMessage(0);
						if (chargeControlFragementChildChangeListener != null) {
							chargeControlFragementChildChangeListener.toChildFragement(1, device, chargeRecord);
						}
					}
				} else if ("other".equals(device.tryOccupyBy)) {
					// With "other", the status text is shown and the user is sent to page 0. Any
					// other tryOccupyBy value does nothing.
					handler.sendEmptyMessage(0);
					SoldeVelApplication.showToast(device.status);
					if (chargeControlFragementChildChangeListener != null) {
						chargeControlFragementChildChangeListener.toChildFragement(0, device, chargeRecord);
					}
				}
			}
		}
	};

	protected void hideKeyBoard() {
		// Hides the soft keyboard from whichever view currently has focus in the activity; if
		// nothing has focus, nothing happens.
		InputMethodManager inputMsg = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMsg.isActive()) {
			View curView = getActivity().getCurrentFocus();
			if (curView != null)
				inputMsg.hideSoftInputFromWindow(curView.getWindowToken(),
						0); // 隐藏键盘
		}
	}

	private Timer timer;
	private TimerTask timerTask;

	private void startTime() {
		// Cancelling first keeps at most one timer running. New Timer and TimerTask objects are
		// required because a cancelled Timer, or a task that was already scheduled, throws
		// IllegalStateException when scheduled again.
		closeTime();
		if (timer == null) {
			timer = new Timer();
		}
		if (timerTask == null) {
			timerTask = new TimerTask() {
				@Override
				public void run() {
					// Runs on the Timer's background thread, first at once and then every 5000 ms.
					// deviceNumber is read anew on each tick.
					if (TextUtils.isDigitsOnly(deviceNumber)) {
						getTactive(deviceNumber);
					}
				}
			};
		}
		timer.schedule(timerTask, 0, 5000);
	}

	private void closeTime() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	public void fragementShowOrHideStatuChange(boolean hide) {
		this.isHide = hide;
		// Hiding stops polling. Showing does not restart it; only onResume does.
		if (hide) {
			closeTime();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The receiver is registered once. Later resumes skip registration because the field is
		// already set.
		if (myReceiver == null) {
			myReceiver = new MyReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.soldevel.lianzhuang.SCANNING_CODE_SUCCESS_ACTION_FROM_CONTROL");
			getActivity().registerReceiver(myReceiver, intentFilter);
		}

		// Polling starts only when the user is logged in and the config has a non-empty user
		// device number.
		if (!SoldeVelApplication.getIsLogoutConfig() && SoldeVelApplication.myConfig != null && !TextUtils.isEmpty(SoldeVelApplication.myConfig.getUserDeviceNumber())) {
			deviceNumber = SoldeVelApplication.myConfig.getUserDeviceNumber();
			startTime();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Stops polling and hides the loading view whenever the fragment leaves the foreground.
		closeTime();
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onStop() {
		super.onStop();
		closeTime();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Paired with the registration in onResume.
		if (myReceiver != null) {
			getActivity().unregisterReceiver(myReceiver);
		}
	}

	/**
	 * Handles the scan-success action. Both extras overwrite the stored fields, so a missing
	 * record clears the previous one. Routing is posted only when a device is present, and unlike
	 * query results it does not check isHide.
	 */
	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			Log.e("e", "action------------->>>" + action);
			if ("com.soldevel.lianzhuang.SCANNING_CODE_SUCCESS_ACTION_FROM_CONTROL".equals(action)) {
				chargeRecord = (ChargeRecord) intent.getSerializableExtra(
						"charge_record");
				device = (Device) intent.getSerializableExtra(
						"device");
				if (device != null) {
					handler.sendEmptyMessage(1);
				}
			}
		}
	}
}
