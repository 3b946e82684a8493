/*
 * Shows the number and address of a device handed over through setData. From then on it polls the
 * GetTactiveInvokeItem query every five seconds, keeping device and chargeRecord current. Message
 * 1 on the handler writes the number and address into the text views. Polling stops when the
 * fragment is hidden or destroyed.
 */
package com.soldevel.lianzhuang.fragement.chargecontrol;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.callback.IChargeControlFragementChildChangeListener;
import com.soldevel.lianzhuang.entitiy.ChargeRecord;
import com.soldevel.lianzhuang.entitiy.Device;
import com.soldevel.lianzhuang.invokeitems.chargecontrol.GetTactiveInvokeItem;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.util.Timer;
import java.util.TimerTask;

public class TroubleFragement extends Fragment {
	private View view;
	private IChargeControlFragementChildChangeListener chargeControlFragementChildChangeListener;
	private LayoutInflater inflater;
	private Device device;
	private TextView deviceNumberTv, deviceAddressTv, troubleTypeTv;
	private ChargeRecord chargeRecord;
	private View loading;
	private boolean isHide = true;
	private int duration = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The view is cached across calls, and detaching it from a former parent avoids Android's
		// IllegalStateException when it is re-added.
		if (view == null) {
			view = inflater.inflate(R.layout.fragement_trouble,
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
		deviceNumberTv = (TextView) view.findViewById(R.id.device_number_tv);
		deviceAddressTv = (TextView) view.findViewById(R.id.device_address_tv);
		troubleTypeTv = (TextView) view.findViewById(R.id.trouble_type_tv);
		loading = view.findViewById(R.id.loading);
	}

	private void initListener() {
	}

	/**
	 * A null record keeps the one already stored. A null device means nothing is shown and no
	 * polling starts. Message 1 reads the text views, so onCreateView must already have run when
	 * it is handled.
	 */
	public void setData(Device device, ChargeRecord chargeRecord) {

		this.device = device;
		if (chargeRecord != null) {
			this.chargeRecord = chargeRecord;
		}
		if (this.device != null) {
			handler.sendEmptyMessage(1);
			startTime();
		}
	}

	public void setOnChargeControlFragementChildChangeListener(
			IChargeControlFragementChildChangeListener chargeControlFragementChildChangeListener) {
		this.chargeControlFragementChildChangeListener = chargeControlFragementChildChangeListener;
	}

	/**
	 * Message 0 hides the loading view. Message 1 copies deviceNumber and address from the current
	 * device into the text views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (loading != null) {
					loading.setVisibility(View.GONE);
				}
			} else if (msg.what == 1) {
				deviceNumberTv.setText(device.deviceNumber);
				deviceAddressTv.setText(device.address);
			} else if (msg.what == 2) {
			}
		}
	};


	protected void hideKeyBoard() {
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
		// Cancels any running timer first so only one poll is active, then builds new objects
		// because cancelled ones cannot be scheduled again.
		closeTime();
		if (timer == null) {
			timer = new Timer();
		}
		if (timerTask == null) {
			timerTask = new TimerTask() {
				@Override
				public void run() {
					// Runs on the Timer thread at once and then every 5000 ms. It reads the device
					// field each tick, so a device replaced by a response is queried next time.
					if (device != null) {
						getTactive(device.deviceNumber);
					}
				}
			};
		}
		timer.schedule(timerTask, 0, 5000);
	}

	/**
	 * Nulling both fields lets the next startTime create fresh ones.
	 */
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

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Polling is stopped here and on hide only, so it keeps running while the fragment is
		// merely paused.
		closeTime();
	}

	public void fragementShowOrHideStatuChange(boolean hide) {
		this.isHide = hide;
		if (hide) {
			closeTime();
		}
	}

	/**
	 * On success with code 0 and a non-null device, the stored device is replaced, the record is
	 * replaced when one is present, and message 2 is posted. Other outcomes change nothing. A
	 * failure only shows the reason; the loading view is not touched.
	 */
	private void getTactive(String deviceNum) {

		HttpInvokeItem invokeItem = new GetTactiveInvokeItem(deviceNum);
		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(invokeItem).SetRequestType(0), new OnHttpRequestTextListener() {
			@Override
			public void OnSuccess(HttpInvokeItem item, boolean isCache, String cacheFilePath) {
				GetTactiveInvokeItem.GetTactiveResult result = ((GetTactiveInvokeItem) item).getOutput();
				if (result != null) {
					if (result.code == 0) {
						if (result.device != null) {
							device = result.device;
							if (result.chargeRecord != null) {
								chargeRecord = result.chargeRecord;
							}
							handler.sendEmptyMessage(2);
						}
					}
				}
			}

			@Override
			public void OnProgress(long total_bytes, long downloaded_bytes) {
			}

			@Override
			public void OnFail(boolean isCache, String reason) {
				SoldeVelApplication.getInstance().showFailedReason(reason);
			}
		});
	}
}
