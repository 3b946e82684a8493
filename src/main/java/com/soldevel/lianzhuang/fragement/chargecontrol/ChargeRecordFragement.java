/*
 * Shows the order for a charge on the user's device and keeps it current by polling the server.
 * The host calls setData with a device and an optional record. That posts message 1 to the
 * handler, which fills the order fields, and starts a Timer that calls getTactive for the device
 * every 2 seconds. Each successful poll replaces the shared device and chargeRecord fields and
 * posts message 2, which updates the order status or, when the device is no longer held by this
 * user, hands control back to child fragment 0 through the listener. The timer is stopped on
 * pause, stop, destroy or hide and restarted on resume.
 */
package com.soldevel.lianzhuang.fragement.chargecontrol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.activity.personal.ChargeRecordActivity;
import com.soldevel.lianzhuang.activity.personal.ChargeRecordDetailActivity;
import com.soldevel.lianzhuang.callback.IChargeControlFragementChildChangeListener;
import com.soldevel.lianzhuang.entitiy.ChargeRecord;
import com.soldevel.lianzhuang.entitiy.Device;
import com.soldevel.lianzhuang.invokeitems.chargecontrol.GetTactiveInvokeItem;
import com.soldevel.lianzhuang.utils.DataUtils;
import com.soldevel.cdotapp.utils.NumberFormatUtil;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 充电记录Fragement
 *
 */
public class ChargeRecordFragement extends Fragment {

	/**
	 * Inflated only on the first onCreateView call and reused afterwards, so it stays non-null
	 * from then on.
	 */
	private View view;
	private LayoutInflater inflater;

	private TextView deviceNumberTv;
	private TextView chargePlowTv;
	private TextView hadChargeTimeTv;
	private TextView orderNumberTv;
	private TextView startAtTv;
	private TextView finishAtTv;
	private TextView chargeCostTv;
	private TextView paymentCostTv;
	private TextView orderaStatusTv;
	private View loading;

	private Button checkChargerecordBtn;

	// 续航里程说明
	private String drivingRange = "";

	/**
	 * Last visibility reported by the host through fragementShowOrHideStatuChange.
	 */
	private boolean isHide = true;

	/**
	 * Set by the host; while it is null the handler still updates the screen, but no child
	 * fragment switch happens.
	 */
	private IChargeControlFragementChildChangeListener chargeControlFragementChildChangeListener;

	// *******************运行中数据***************************
	// 充电设备数据
	private Device device;

	// 订单数据
	private ChargeRecord chargeRecord;

	/**
	 * Elapsed charge seconds, copied from the record when message 1 fills the screen and formatted
	 * by getTimer.
	 */
	private int duration = 0;

	// 已自动打开详情页的订单号
	private String detailShownOrderNumber;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is built only once, so the widgets and the click listener survive later calls
		// and keep showing the last data.
		if (view == null) {
			view = inflater.inflate(R.layout.fragement_charge_record, null);

			this.inflater = inflater;

			initView();
			initListener();
		}
		// A View can have only one parent, so the cached view is detached from the container it
		// was last added to before it is returned and added again.
		ViewGroup parents = (ViewGroup) view.getParent();
		if (parents != null) {
			parents.removeView(view);
		}
		return view;
	}

	private void initView() {
		drivingRange = getActivity().getResources().getString(
				R.string.driving_range);
		checkChargerecordBtn = (Button) view
				.findViewById(R.id.check_charge_record_btn);
		deviceNumberTv = (TextView) view.findViewById(R.id.device_number_tv);
		chargePlowTv = (TextView) view.findViewById(R.id.charge_plow_tv);
		hadChargeTimeTv = (TextView) view.findViewById(R.id.had_charge_time_tv);
		orderNumberTv = (TextView) view.findViewById(R.id.order_number_tv);
		startAtTv = (TextView) view.findViewById(R.id.start_at_tv);
		finishAtTv = (TextView) view.findViewById(R.id.finish_at_tv);
		chargeCostTv = (TextView) view.findViewById(R.id.charge_cost_tv);
		paymentCostTv = (TextView) view.findViewById(R.id.payment_cost_tv);
		orderaStatusTv = (TextView) view.findViewById(R.id.ordera_status_tv);
		loading = view.findViewById(R.id.loading);

	}

	private void initListener() {

		checkChargerecordBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the full charge history list with a slide-in-from-right transition.
				Intent intent = new Intent(getActivity(),
						ChargeRecordActivity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Polling restarts on each resume because onPause and onStop cancel it.
		startTime();

		// This check runs on every resume. While the charge is finished and the order is still
		// "待支付", the detail screen is opened once per order number.
		if (device != null && "充电结束".equals(device.status)) {
			if (chargeRecord != null && "待支付".equals(chargeRecord.status)
					&& !TextUtils.equals(chargeRecord.orderNumber, detailShownOrderNumber)) {
				// The order number is recorded before the activity starts, so returning from the
				// detail screen does not open it again for the same order; only a different order
				// number would.
				detailShownOrderNumber = chargeRecord.orderNumber;
				Intent intent = new Intent(getActivity(),
						ChargeRecordDetailActivity.class);
				intent.putExtra("order_number", chargeRecord.orderNumber);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		}
	}

	/**
	 * 设置数据
	 * 
	 * @param device
	 * @param chargeRecord
	 */
	public void setData(Device device, ChargeRecord chargeRecord) {
		this.device = device;
		// A null record keeps the one already held, so the host can pass only a fresh device.
		if (chargeRecord != null) {
			this.chargeRecord = chargeRecord;
		}
		// With no device nothing is shown and no polling starts, since the timer task needs a
		// device number.
		if (this.device != null) {
			// Message 1 fills all fields through the handler; startTime then polls at once and
			// every 2 seconds after that.
			handler.sendEmptyMessage(1);
			startTime();
		}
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
		// isActive reports whether an input method is in use, and only a focused view gives a
		// window token to hide the keyboard from.
		if (inputMsg.isActive()) {
			View curView = getActivity().getCurrentFocus();
			if (curView != null) {

				inputMsg.hideSoftInputFromWindow(curView.getWindowToken(), 0);
			}
		}
	}

	@Override
	public void onPause() {
		// Stops polling and hides the loading overlay before the fragment leaves the foreground.
		closeTime();
		handler.sendEmptyMessage(0);
		super.onPause();
	}

	@Override
	public void onStop() {
		closeTime();
		super.onStop();
	}

	// *******************定时器无更新操作********************//
	private Timer timer;// 定时器
	private TimerTask timerTask; // 定时器任务

	// 启动定时器

	private void startTime() {
		// Timer.cancel leaves a Timer unusable, and a cancelled TimerTask cannot be scheduled
		// again. closeTime therefore discards both, and the null checks below always build new
		// ones.
		closeTime(); // 重复启动时，需要先将定时器和定时器任务关闭
		if (null == timer) {
			timer = new Timer(); // 实例化一个定时器
		}
		if (null == timerTask) { // 定时任务定义
			timerTask = new TimerTask() {
				@Override
				public void run() {
					// Runs on the Timer's background thread; device is read at each tick, so a
					// device changed by setData or a poll is used on the next run.
					if (device != null)
						getTactive(device.deviceNumber);
				}

			};
		}
		// Zero delay polls immediately, then every 2000 ms.
		timer.schedule(timerTask, 0, 2000); // 启动定时器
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
		// Hiding only stops polling; it resumes on the next onResume or setData.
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
		// Failures and progress are ignored; the next timer tick simply polls again.
		GetTactiveInvokeItem invokeItem = new GetTactiveInvokeItem(deviceNum);
		HttpRequestAsyncTaskQueue.getInstance().AddTask(
				new HttpTextAsyncTask(invokeItem).SetRequestType(0),
				new OnHttpRequestTextListener() {

					@Override
					public void OnSuccess(HttpInvokeItem item, boolean isCache, String cacheFilePath) {
						GetTactiveInvokeItem.GetTactiveResult result = ((GetTactiveInvokeItem) item).getOutput();
						if (result != null) {
							// Only a result with code 0 and a device changes state. chargeRecord
							// is replaced even by null, and message 2 then decides what to show.
							if (0 == result.code) {
								if (result.device != null) {
									chargeRecord = result.chargeRecord;

									if (result.device != null) {
										device = result.device;
										handler.sendEmptyMessage(2);
									}
								}
							}
						}
					}

					@Override
					public void OnProgress(long total_bytes, long downloaded_bytes) {

					}

					@Override
					public void OnFail(boolean isCache, String failReason) {

					}
				});
	}

	/**************** handler *******************/
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 0 hides the loading overlay; the null check covers a message that arrives
			// before the view was built.
			if (msg.what == 0) {
				if (loading != null) {
					loading.setVisibility(View.GONE);
				}
			} else if (msg.what == 1) {
				// Message 1 comes only from setData, which sends it only with a non-null device.
				// The fields are filled only when the device is held by this user ("self") and a
				// record exists.
				if ("self".equals(device.tryOccupyBy) && chargeRecord != null) {
					// 激活
					orderNumberTv.setText(chargeRecord.orderNumber);
					deviceNumberTv.setText(chargeRecord.deviceNumber);

					duration = chargeRecord.duration;
					hadChargeTimeTv.setText(getTimer(duration));
					// The energy shown is the sum of the peak, normal and trough quantities,
					// formatted by DataUtils.getTempData.
					chargePlowTv.setText(DataUtils.getTempData(device.peakElecQuantity + device.normalElecQuantity + device.troughElecQuantity) + "KW/h");

					startAtTv.setText(device.chargeStartedAt);
					finishAtTv.setText(device.chargeFinishedAt);

					chargeCostTv.setText(NumberFormatUtil.formatFloat(chargeRecord.cost, "#.##") + "元");
					paymentCostTv.setText(NumberFormatUtil.formatFloat(chargeRecord.payment, "#.##") + "元");
					orderaStatusTv.setText(chargeRecord.status);
				}

			} else if (msg.what == 2) {
				// Message 2 follows each successful poll. For "self", only a finished charge
				// updates the status, falling back to "已支付" when the poll returned no record. For
				// "other" and "none", the overlay is hidden and control passes to child fragment
				// 0; "other" also shows the device status as a toast.
				if ("self".equals(device.tryOccupyBy)) {
					// 激活
					if ("充电结束".equals(device.status)) {
						if (chargeRecord != null) {
							orderaStatusTv.setText(chargeRecord.status);
						} else {
							orderaStatusTv.setText("已支付");
						}
					}
				} else if ("other".equals(device.tryOccupyBy)) {
					handler.sendEmptyMessage(0);
					SoldeVelApplication.showToast(device.status);
					if (chargeControlFragementChildChangeListener != null) {
						chargeControlFragementChildChangeListener
								.toChildFragement(
										0,
										device, chargeRecord);
					}
				} else if ("none".equals(device.tryOccupyBy)) {
					handler.sendEmptyMessage(0);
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

	/**
	 * Adds one second to duration and redraws the elapsed time.
	 */
	Runnable updateDurationRunnable = new Runnable() {

		@Override
		public void run() {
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
		// Splits seconds into hours, minutes and seconds. For example, 3725 gives hour 1, minute
		// 62 % 60 = 2 and second 5; each part goes through DataUtils.getTempData2 and the parts
		// are joined with colons. Hours are not capped at 24.
		int second = duration % 60;
		int minite = duration / 60 % 60;
		int hour = duration / 3600;
		return DataUtils.getTempData2(hour) + ":"
				+ DataUtils.getTempData2(minite) + ":"
				+ DataUtils.getTempData2(second);
	}
}
