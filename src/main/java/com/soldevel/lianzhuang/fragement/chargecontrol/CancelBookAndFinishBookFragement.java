/*
 * Shows a reserved charging device, lets the user cancel or finish the reservation after a
 * confirmation dialog, and polls the device's state every five seconds to decide when to hand over
 * to another child page. A button click opens showDialog, whose confirm calls cancelBook or
 * finishBook. A successful reply records the action in SoldeVelApplication.lastAction and restarts
 * polling. Each poll through getTactive stores the returned device and charge record and posts
 * message 4, which compares occupier, status and lastAction to either toast a failure or call the
 * listener's toChildFragement with index 0 or 2. The Timer is stopped on pause, stop and hide.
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
import com.soldevel.lianzhuang.invokeitems.chargecontrol.CancleReservationDeviceInvokeItem;
import com.soldevel.lianzhuang.invokeitems.chargecontrol.FinishReservationDeviceInvokeItem;
import com.soldevel.lianzhuang.invokeitems.chargecontrol.GetTactiveInvokeItem;
import com.soldevel.cdotapp.weight.MyDialog;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 类的作用：展示预约中的设备信息，提供取消预约和结束预约操作，并轮询设备状态切换页面
 */
public class CancelBookAndFinishBookFragement extends Fragment {
	private Device device;
	private Button cancelBookBtn;
	private Button finishBooknBtn;
	private TextView deviceNumberTv;
	private TextView deviceAddressTv;
	private TextView startAtTv;
	private TextView finishAtTv;
	private View loading;
	private TextView loadingTip;

	private Timer timer;
	private TimerTask timerTask;

	private LayoutInflater inflater;
	private View view;
	private IChargeControlFragementChildChangeListener chargeControlFragementChildChangeListener;
	private ChargeRecord chargeRecord;
	/**
	 * Starts true, and getTactive drops poll results while it is true, so the page acts on polls
	 * only after fragementShowOrHideStatuChange(false) has been called.
	 */
	private boolean isHide = true;

	/**
	 * Built with the no-argument constructor, so messages run on the looper of the thread that
	 * creates the fragment, including those posted from the Timer thread. Codes: 0 hides loading,
	 * 1 fills the fields from device, 2 and 3 record a successful cancel or finish, and 4
	 * evaluates a fresh poll result.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (loading != null)
					loading.setVisibility(View.GONE);
			} else if (msg.what == 1) {
				deviceNumberTv.setText(device.deviceNumber);
				deviceAddressTv.setText(device.address);
				startAtTv.setText(device.bookStartedAt);
				finishAtTv.setText(device.bookFinishedAt);
			} else if (msg.what == 2) {
				// lastAction is application-wide state: 4 marks a cancel and 5 a finish, and
				// message 4 reads it to judge later polls. Loading stays visible here, and the
				// restarted timer polls at once.
				SoldeVelApplication.lastAction = 4;
				startTime();
			} else if (msg.what == 3) {
				SoldeVelApplication.lastAction = 5;
				startTime();
			} else if (msg.what == 4) {
				// A device occupied by "other" always leaves for child 0, with its status text
				// shown as a toast.
				if ("other".equals(device.tryOccupyBy)) {
					handler.sendEmptyMessage(0);
					SoldeVelApplication.showToast(device.status);
					if (chargeControlFragementChildChangeListener != null)
						chargeControlFragementChildChangeListener.toChildFragement(0, device,
								chargeRecord);
				} else if ("none".equals(device.tryOccupyBy)) {
					// With no occupier, only an idle status leaves for child 0. Any other status
					// keeps polling with loading unchanged.
					if ("空闲中".equals(device.status)) {
						handler.sendEmptyMessage(0);
						if (chargeControlFragementChildChangeListener != null)
							chargeControlFragementChildChangeListener.toChildFragement(0, device,
									chargeRecord);
					}
				} else if ("self".equals(device.tryOccupyBy)) {// 自己正在操作的
					// After a cancel, idle means success and switches to child 0, while a
					// still-reserved status shows the cancel-failure toast. The timer is not
					// stopped in either branch.
					if (SoldeVelApplication.lastAction == 4) {// 取消预约
						if ("空闲中".equals(device.status)) {
							handler.sendEmptyMessage(0);
							if (chargeControlFragementChildChangeListener != null)
								chargeControlFragementChildChangeListener.toChildFragement(0, device,
										chargeRecord);
						} else if ("预约中".equals(device.status)) {
							handler.sendEmptyMessage(0);
							SoldeVelApplication.showToast(R.string.cancel_reservation_fail);
						}
					} else if (SoldeVelApplication.lastAction == 5) {// 停止预约
						// After a finish, a still-reserved status shows the finish-failure toast,
						// and an occupied one switches to child 2 with the latest charge record.
						if ("预约中".equals(device.status)) {
							handler.sendEmptyMessage(0);
							SoldeVelApplication.showToast(R.string.finish_reservation_fail);
						} else if ("占用中".equals(device.status)) {
							handler.sendEmptyMessage(0);
							if (chargeControlFragementChildChangeListener != null)
								chargeControlFragementChildChangeListener.toChildFragement(2, device,
										chargeRecord);
						}
					}
				}
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is inflated and wired only once and then reused for later onCreateView calls.
		if (view == null) {
			view = inflater.inflate(R.layout.fragement_cancelbook_and_finishbook, null);
			this.inflater = inflater;
			initView();
			initListener();
		}

		// A View can have only one parent, so the cached view is detached from any earlier
		// container before being returned again.
		ViewGroup parents = (ViewGroup) view.getParent();
		if (parents != null) {
			parents.removeView(view);
		}

		return view;
	}

	@Override
	public void onResume() {
		startTime();
		super.onResume();
	}

	@Override
	public void onPause() {
		closeTime();
		// Hiding loading here keeps a spinner from an in-flight request from still showing when
		// the page comes back.
		handler.sendEmptyMessage(0);
		super.onPause();
	}

	@Override
	public void onStop() {
		// closeTime does nothing when nothing is running, so repeating it after onPause has no
		// further effect.
		closeTime();
		super.onStop();
	}

	private void initView() {
		cancelBookBtn = (Button) view.findViewById(R.id.cancel_book_btn);
		finishBooknBtn = (Button) view.findViewById(R.id.finish_book_btn);
		deviceNumberTv = (TextView) view.findViewById(R.id.device_number_tv);
		deviceAddressTv = (TextView) view.findViewById(R.id.device_address_tv);
		startAtTv = (TextView) view.findViewById(R.id.start_at_tv);
		finishAtTv = (TextView) view.findViewById(R.id.finish_at_tv);
		loading = view.findViewById(R.id.loading);
		loadingTip = (TextView) view.findViewById(R.id.tip);
	}

	private void initListener() {
		cancelBookBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The tip is set before the dialog, so it is already in place when cancelBook
				// shows the loading overlay.
				loadingTip.setText("正在取消预约");
				showDialog(1);
			}
		});
		finishBooknBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				loadingTip.setText("正在结束预约");
				showDialog(2);
			}
		});
	}

	/**
	 * device is always replaced, even with null, but a null chargeRecord keeps the previous one.
	 * Only a non-null device resets lastAction to 4, refreshes the fields through message 1 and
	 * starts polling. Message 1 relies on initView having bound the text views.
	 */
	public void setData(Device device, ChargeRecord chargeRecord) {
		this.device = device;
		if (chargeRecord != null)
			this.chargeRecord = chargeRecord;
		if (this.device != null) {
			SoldeVelApplication.lastAction = 4;
			handler.sendEmptyMessage(1);
			startTime();
		}
	}

	/**
	 * Shows loading, then queues the cancel request. Code 0 posts message 2 and leaves loading for
	 * a poll to resolve. A non-zero code hides loading and shows the server's dialog text. A null
	 * result shows the generic cancel failure, and a transport failure shows its reason.
	 */
	private void cancelBook(String deviceNum) {
		loading.setVisibility(View.VISIBLE);
		CancleReservationDeviceInvokeItem item = new CancleReservationDeviceInvokeItem(deviceNum);
		HttpRequestAsyncTaskQueue.getInstance().AddTask(
				new HttpTextAsyncTask(item).SetRequestType(0), new OnHttpRequestTextListener() {
					@Override
					public void OnSuccess(HttpInvokeItem item, boolean isCache, String cacheFilePath) {
						CancleReservationDeviceInvokeItem.CancleReservationResult result = ((CancleReservationDeviceInvokeItem) item)
								.getOutput();
						if (result != null) {
							if (result.code == 0) {
								handler.sendEmptyMessage(2);
							} else {
								handler.sendEmptyMessage(0);
								SoldeVelApplication.showToast(result.dialog);
							}
						} else {
							handler.sendEmptyMessage(0);
							SoldeVelApplication.showToast(R.string.cancel_reservation_fail);
						}
					}

					@Override
					public void OnProgress(long total_bytes, long downloaded_bytes) {

					}

					@Override
					public void OnFail(boolean isCache, String reason) {
						handler.sendEmptyMessage(0);
						SoldeVelApplication.getInstance().showFailedReason(reason);
					}
				});
	}

	private void finishBook(String deviceNum) {
		loading.setVisibility(View.VISIBLE);
		FinishReservationDeviceInvokeItem item = new FinishReservationDeviceInvokeItem(deviceNum);
		HttpRequestAsyncTaskQueue.getInstance().AddTask(
				new HttpTextAsyncTask(item).SetRequestType(0), new OnHttpRequestTextListener() {
					@Override
					public void OnSuccess(HttpInvokeItem item, boolean isCache, String cacheFilePath) {
						// Replies that arrive after the activity is gone or finishing are dropped,
						// so no toast or message is posted for them.
						if (getActivity() != null && !getActivity().isFinishing()) {
							FinishReservationDeviceInvokeItem.FinishReservationDeviceResult result = ((FinishReservationDeviceInvokeItem) item)
									.getOutput();
							if (result != null) {
								if (result.code == 0) {
									handler.sendEmptyMessage(3);
								} else {
									handler.sendEmptyMessage(0);
									SoldeVelApplication.showToast(result.dialog);
								}
							} else {
								handler.sendEmptyMessage(0);
								SoldeVelApplication.showToast(R.string.finish_reservation_fail);
							}
						}
					}

					@Override
					public void OnProgress(long total_bytes, long downloaded_bytes) {

					}

					@Override
					public void OnFail(boolean isCache, String reason) {
						if (getActivity() != null && !getActivity().isFinishing()) {
							handler.sendEmptyMessage(0);
							SoldeVelApplication.getInstance().showFailedReason(reason);
						}
					}
				});
	}

	/**
	 * 作用:获取轮询状态
	 * 
	 * @param deviceNum
	 */
	private void getTactive(String deviceNum) {
		GetTactiveInvokeItem item = new GetTactiveInvokeItem(deviceNum);
		HttpRequestAsyncTaskQueue.getInstance().AddTask(
				new HttpTextAsyncTask(item).SetRequestType(0), new OnHttpRequestTextListener() {

					@Override
					public void OnSuccess(HttpInvokeItem item, boolean isCache, String cacheFilePath) {
						// Results are ignored while the activity is gone or finishing, or while
						// the page is hidden.
						if (getActivity() != null && !getActivity().isFinishing() && !isHide) {
							GetTactiveInvokeItem.GetTactiveResult result = ((GetTactiveInvokeItem) item).getOutput();
							if (result != null) {
								if (result.code == 0) {
									// On code 0 the charge record is replaced even when null, but
									// device is replaced only when returned, and only then is
									// message 4 posted.
									chargeRecord = result.chargeRecord;
									if (result.device != null) {
										device = result.device;
										handler.sendEmptyMessage(4);
									}
								} else {
									// A non-zero code or a null result shows loading and restarts
									// the timer. The new timer's first run has zero delay, so the
									// poll is retried at once rather than after five seconds.
									loading.setVisibility(View.VISIBLE);
									startTime();
								}
							} else {
								loading.setVisibility(View.VISIBLE);
								startTime();
							}
						}
					}

					@Override
					public void OnProgress(long total_bytes, long downloaded_bytes) {
					}

					@Override
					public void OnFail(boolean isCache, String reason) {
						if (getActivity() != null && !getActivity().isFinishing()) {
							// A transport failure hides loading and shows the reason but leaves
							// the timer running, so the next tick polls again.
							handler.sendEmptyMessage(0);
							SoldeVelApplication.getInstance()
									.showFailedReason(reason);
						}
					}
				});
	}

	public void setOnChargeControlFragementChildChangeListener(
			IChargeControlFragementChildChangeListener chargeControlFragementChildChangeListener) {
		this.chargeControlFragementChildChangeListener = chargeControlFragementChildChangeListener;
	}

	/**
	 * Requires an attached activity. The keyboard is hidden only when the input method is active
	 * and some view holds focus.
	 */
	protected void hideKeyBoard() {
		InputMethodManager inputMsg = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (inputMsg.isActive()) {
			View curView = getActivity().getCurrentFocus();
			if (curView != null) {
				inputMsg.hideSoftInputFromWindow(curView.getWindowToken(), 0);
			}
		}
	}

	/**
	 * Type 1 builds the cancel confirmation and type 2 the finish one. Any other type gives a
	 * dialog with no title or message whose confirm sends nothing.
	 */
	private void showDialog(final int type) {
		MyDialog.Builder alertDialog = new MyDialog.Builder(getActivity(), null);
		if (type == 1) {
			alertDialog.setTitle(R.string.confirm_cancel_book);
			alertDialog.setMessage(R.string.confirm_cancel_book_hint);
		} else if (type == 2) {
			alertDialog.setTitle(R.string.confirm_finish_book);
			alertDialog.setMessage(R.string.confirm_finish_book_hint);
		}

		alertDialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				hideKeyBoard();
				dialog.dismiss();
				// device is read when the user confirms, not when the dialog opened, so a poll
				// that replaced it in between sends the newer device number.
				if (device != null) {
					if (type == 1) {
						cancelBook(device.deviceNumber);
					} else if (type == 2) {
						finishBook(device.deviceNumber);
					}
				}
			}
		});
		alertDialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.create().show();
	}

	private void startTime() {
		// Any running timer is cancelled first, so repeated calls (setData, onResume, messages 2
		// and 3, failed polls) leave at most one poller. A cancelled Timer or TimerTask cannot be
		// scheduled again, which is why both are nulled and rebuilt. While the fragment is paused
		// nothing is started: onResume polls again.
		closeTime();
		if (!isResumed())
			return;
		if (timer == null)
			timer = new Timer();
		if (timerTask == null)
			timerTask = new TimerTask() {
				@Override
				public void run() {
					// device is re-read on every tick, so polling follows any device swapped in by
					// setData or a poll result.
					if (device != null)
						getTactive(device.deviceNumber);
				}
			};
		// Delay 0 sends the first poll at once, then the Timer repeats it with a 5000 ms fixed
		// delay on its own background thread.
		timer.schedule(timerTask, 0, 5000);
	}

	/**
	 * Nulling both references lets startTime build a fresh Timer and TimerTask, since cancelled
	 * ones cannot be scheduled again.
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

	/**
	 * Hiding stops polling. Showing only clears the flag and does not restart the timer, so
	 * polling resumes at the next startTime call, such as from onResume or setData.
	 */
	public void fragementShowOrHideStatuChange(boolean isHide) {
		this.isHide = isHide;
		if (isHide)
			closeTime();
	}
}
