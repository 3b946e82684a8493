/*
 * Shows a charge in progress on the user's device and lets the user end it. setData stores the
 * device and an optional record, posts message 1 and starts a Timer that calls getTactive every 3
 * seconds; each successful poll replaces the shared device and chargeRecord fields and posts
 * message 1 again. While the device reports "充电中", the handler refreshes the number, address,
 * energy and elapsed time. Through the listener it hands over to child fragment 5 when the charge
 * ends, or to fragment 0 when the device is idle or held by someone else. The stop button asks for
 * confirmation and then sends a stop request under a loading overlay that failures hide.
 */
package com.soldevel.lianzhuang.fragement.chargecontrol;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.callback.IChargeControlFragementChildChangeListener;
import com.soldevel.lianzhuang.entitiy.ChargeRecord;
import com.soldevel.lianzhuang.entitiy.Device;
import com.soldevel.lianzhuang.invokeitems.chargecontrol.GetTactiveInvokeItem;
import com.soldevel.lianzhuang.invokeitems.chargecontrol.StopChargeInvokeItem;
import com.soldevel.lianzhuang.utils.DataUtils;
import com.soldevel.cdotapp.weight.MyDialog;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 计费中Fragement
 *
 */
public class ChargingFragement extends Fragment {

	/**
	 * Inflated once and reused, so the widgets set up in initView persist when the fragment's view
	 * is recreated.
	 */
	private View view;
	private LayoutInflater inflater;

	private Button stopChargeBtn;
	private TextView deviceNumberTv;
	private TextView deviceAddressTv;
	private TextView hadChargePlowTv;
	private TextView hadChargeTimeTv;
	private TextView canDrivingRangeTv;
	private TextView loadingTip;
	private View loading;

	// 续航里程说明
	private String drivingRange = "";

	private boolean isHide = true;

	/**
	 * Set by the host; without it, state changes still update this screen but never switch child
	 * fragments.
	 */
	private IChargeControlFragementChildChangeListener chargeControlFragementChildChangeListener;

	// *******************运行中数据***************************
	// 充电设备数据
	private Device device;

	// 订单数据
	private ChargeRecord chargeRecord;

	/**
	 * Elapsed charge seconds, reset from device.chargeDuration by each poll and advanced locally
	 * by updateDurationRunnable.
	 */
	private int duration = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Widgets and the stop listener are created only on the first call.
		if (view == null) {
			view = inflater.inflate(R.layout.fragement_charging, null);

			this.inflater = inflater;

			initView();
			initListener();
		}
		// A View can have only one parent, so the cached view is detached from its previous
		// container before it is returned again.
		ViewGroup parents = (ViewGroup) view.getParent();
		if (parents != null) {
			parents.removeView(view);
		}
		return view;
	}

	private void initView() {
		drivingRange = getActivity().getResources().getString(
				R.string.driving_range);
		stopChargeBtn = (Button) view.findViewById(R.id.stop_charge_btn);
		deviceNumberTv = (TextView) view.findViewById(R.id.device_number_tv);
		deviceAddressTv = (TextView) view.findViewById(R.id.device_address_tv);
		hadChargePlowTv = (TextView) view.findViewById(R.id.had_charge_plow_tv);
		hadChargeTimeTv = (TextView) view.findViewById(R.id.had_charge_time_tv);
		canDrivingRangeTv = (TextView) view
				.findViewById(R.id.can_driving_range_tv);
		loadingTip = (TextView) view.findViewById(R.id.tip);
		// The overlay tip is fixed to the stopping message because stopCharge is the only place in
		// this class that shows the overlay.
		loadingTip.setText("正在停止充电");
		// The range line starts at 0 by filling the placeholder in the driving_range pattern
		// through MessageFormat.
		canDrivingRangeTv.setText(MessageFormat.format(drivingRange, 0));
		loading = view.findViewById(R.id.loading);
	}

	private void initListener() {

		stopChargeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Asks for confirmation first. Only the positive button sends the stop request,
				// and only when a device is known; it also closes the keyboard and the dialog.
				MyDialog.Builder alertDialog = new MyDialog.Builder(
						getActivity(), null);
				alertDialog
						.setTitle(R.string.stop_charge_dialog_title);
				alertDialog
						.setMessage(R.string.stop_charge_dialog_title_message);
				alertDialog.setPositiveButton(R.string.yes,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								hideKeyBoard();
								dialog.dismiss();
								if (device != null) {
									stopCharge(device.deviceNumber);
								}
							}
						});
				alertDialog.setNegativeButton(R.string.no,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				alertDialog.create().show();
			}
		});
	}

	@Override
	public void onResume() {
		// Polling restarts on every resume because pause and stop cancel it.
		startTime();
		super.onResume();
	}

	@Override
	public void onPause() {
		// Stops polling and hides any stop-in-progress overlay when the fragment leaves the
		// foreground.
		closeTime();
		handler.sendEmptyMessage(0);
		super.onPause();
	}

	@Override
	public void onStop() {
		closeTime();
		super.onStop();
	}

	/**
	 * 设置数据
	 * 
	 * @param device
	 * @param chargeRecord
	 */
	public void setData(Device device, ChargeRecord chargeRecord) {
		this.device = device;
		// A null record keeps the one already held.
		if (chargeRecord != null) {
			this.chargeRecord = chargeRecord;
		}
		// Without a device nothing is rendered and polling does not start, since each tick needs
		// its device number.
		if (this.device != null) {
			handler.sendEmptyMessage(1);
			startTime();
		}
	}

	/**
	 * 结束充电
	 */
	private void stopCharge(String deviceNum) {
		// The overlay stays up while the request runs; this method hides it only on failure.
		loading.setVisibility(View.VISIBLE);

		StopChargeInvokeItem invokeItem = new StopChargeInvokeItem(deviceNum);
		HttpRequestAsyncTaskQueue.getInstance().AddTask(
				new HttpTextAsyncTask(invokeItem)
						.SetRequestType(0),
				new OnHttpRequestTextListener() {

					@Override
					public void OnSuccess(HttpInvokeItem item,
							boolean isCache, String cacheFilePath) {
						StopChargeInvokeItem.StopChargeResult result = ((StopChargeInvokeItem) item)
								.getOutput();

						if (result != null) {
							// A non-zero code hides the overlay and shows the server's dialog
							// text. Code 0 leaves the overlay up, and it is the periodic poll
							// reporting "充电结束" that moves to child fragment 5.
							if (result.code != 0) {
								handler.sendEmptyMessage(0);
								SoldeVelApplication
										.showToast(result.dialog);
							}
						} else {
							// A successful response with no parsed output is treated as a failed
							// stop.
							handler.sendEmptyMessage(0);
							SoldeVelApplication
									.showToast(R.string.stop_charge_fail);
						}
					}

					@Override
					public void OnProgress(long total_bytes,
							long downloaded_bytes) {

					}

					@Override
					public void OnFail(boolean isCache, String failReason) {
						handler.sendEmptyMessage(0);
						SoldeVelApplication.getInstance().showFailedReason(
								failReason);
					}
				});
	}

	/**
	 * 设置Fragement转换事件监听时间
	 * 
	 * @param chargeControlFragementChildChangeListener
	 */
	public void setOnChargeControlFragementChildChangeListener(
			IChargeControlFragementChildChangeListener chargeControlFragementChildChangeListener) {
		this.chargeControlFragementChildChangeListener = chargeControlFragementChildChangeListener;
	}

	/**
	 * 隐藏键盘
	 */
	protected void hideKeyBoard() {
		InputMethodManager inputMsg = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMsg.isActive()) {
			View curView = getActivity().getCurrentFocus();
			if (curView != null) {

				inputMsg.hideSoftInputFromWindow(curView.getWindowToken(), 0);
			}
		}
	}

	// *******************定时器无更新操作********************//
	private Timer timer;// 定时器
	private TimerTask timerTask; // 定时器任务

	// 启动定时器
	private void startTime() {
		// Timer.cancel makes a Timer unusable, and a cancelled TimerTask cannot be rescheduled, so
		// closeTime discards both and new ones are always built below.
		closeTime(); // 重复启动时，需要先将定时器和定时器任务关闭
		if (null == timer) {
			timer = new Timer(); // 实例化一个定时器
		}
		if (null == timerTask) { // 定时任务定义
			timerTask = new TimerTask() {
				@Override
				public void run() {
					// Runs on the Timer's background thread and reads device at each tick, so
					// later updates from setData or a poll take effect on the next run.
					if (device != null)
						getTactive(device.deviceNumber);
				}

			};
		}
		// Polls at once, then every 3000 ms.
		timer.schedule(timerTask, 0, 3000); // 启动定时器
	}

	// 关闭定时器
	private void closeTime() {
		if (null != timer) {
			timer.cancel();
			timer = null;
		}
		if (null != timerTask) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		closeTime();
	}

	public void fragementShowOrHideStatuChange(boolean isHide) {
		this.isHide = isHide;
		// Hiding only stops polling; the next onResume or setData restarts it.
		if (isHide) {
			closeTime();
		}
	}

	/**
	 * 查询设备及订单状态
	 * 
	 * @param deviceNum
	 */
	private void getTactive(String deviceNum) {
		GetTactiveInvokeItem invokeItem = new GetTactiveInvokeItem(deviceNum);
		HttpRequestAsyncTaskQueue.getInstance().AddTask(
				new HttpTextAsyncTask(invokeItem).SetRequestType(0),
				new OnHttpRequestTextListener() {

					@Override
					public void OnSuccess(HttpInvokeItem item, boolean isCache, String cacheFilePath) {
						GetTactiveInvokeItem.GetTactiveResult result = ((GetTactiveInvokeItem) item).getOutput();
						if (result != null) {
							// Only code 0 with a device changes state. chargeRecord is overwritten
							// even with null, and message 1 then re-renders the screen.
							if (0 == result.code) {
								if (result.device != null) {
									chargeRecord = result.chargeRecord;

									if (result.device != null) {
										device = result.device;

										handler.sendEmptyMessage(1);
									}
								}
							}
						}
					}

					@Override
					public void OnProgress(long total_bytes,
							long downloaded_bytes) {
					}

					@Override
					public void OnFail(boolean isCache, String failReason) {
						// Each failed poll is reported to the user, so the message can repeat on
						// every timer tick while requests keep failing.
						SoldeVelApplication.getInstance().showFailedReason(
								failReason);
					}
				});
	}

	/**************** handler *******************/
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 0 hides the overlay; the null check covers a message that arrives before the
			// view exists.
			if (msg.what == 0) {
				if (loading != null) {
					loading.setVisibility(View.GONE);
				}
			} else if (msg.what == 1) {
				// Message 1 is sent only after device has been set non-null, by setData or by a
				// poll.
				if ("self".equals(device.tryOccupyBy)) {
					// 激活
					if ("充电中".equals(device.status)) {
						deviceNumberTv.setText(device.deviceNumber);
						deviceAddressTv.setText(device.address);

						// duration is reset to the server's value on each poll.
						// updateDurationRunnable then adds one second after 1000 ms, so the clock
						// moves between the 3-second polls.
						duration = device.chargeDuration;
						hadChargeTimeTv.setText(getTimer(duration));
						// The energy shown is the sum of the peak, normal and trough quantities,
						// formatted by DataUtils.getTempData and suffixed with "度".
						hadChargePlowTv.setText(DataUtils.getTempData(device.peakElecQuantity + device.normalElecQuantity + device.troughElecQuantity) + "度");

						handler.postDelayed(updateDurationRunnable, 1000);
					} else if ("充电结束".equals(device.status)) {
						// Pending ticks are removed so they stop changing the time once the charge
						// has ended. The listener then moves to child fragment 5 with the latest
						// device and record.
						handler.removeCallbacks(updateDurationRunnable);
						if (chargeControlFragementChildChangeListener != null) {
							chargeControlFragementChildChangeListener
									.toChildFragement(
											5,
											device, chargeRecord);
						}
					}
				} else if ("none".equals(device.tryOccupyBy)) {
					// An unoccupied device leads back to fragment 0 only when it reports "空闲中";
					// any other status keeps this screen.
					if ("空闲中".equals(device.status)) {
						handler.sendEmptyMessage(0);

						if (chargeControlFragementChildChangeListener != null) {
							chargeControlFragementChildChangeListener
									.toChildFragement(
											0,
											device, chargeRecord);
						}
					}

				} else if ("other".equals(device.tryOccupyBy)) {
					// Another user holds the device, so the overlay is hidden, the device status
					// is shown as a toast and control returns to fragment 0.
					handler.sendEmptyMessage(0);
					SoldeVelApplication.showToast(device.status);
					if (chargeControlFragementChildChangeListener != null) {
						chargeControlFragementChildChangeListener
								.toChildFragement(
										0,
										device, chargeRecord);
					}
				}
			}

		};
	};

	Runnable updateDurationRunnable = new Runnable() {

		@Override
		public void run() {
			// One local tick: adds a second and redraws the elapsed time.
			duration++;

			hadChargeTimeTv.setText(getTimer(duration));
		}
	};

	/**
	 * 获取时间
	 * 
	 * @param duration
	 * @return
	 */
	private String getTimer(int duration) {
		// Splits seconds into hours, minutes and seconds. For example, 4000 gives hour 1, minute
		// 66 % 60 = 6 and second 40; each part goes through DataUtils.getTempData2 and the parts
		// are joined with colons.
		int second = duration % 60;
		int minite = duration / 60 % 60;
		int hour = duration / 3600;
		return DataUtils.getTempData2(hour) + ":"
				+ DataUtils.getTempData2(minite) + ":"
				+ DataUtils.getTempData2(second);
	}
}
