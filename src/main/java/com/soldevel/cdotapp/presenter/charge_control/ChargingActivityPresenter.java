/*
 * Drives the charging screen by polling the device's active charge record through a timer, and by
 * stopping the charge and paying the resulting order. startTime schedules getActive, and each
 * result is posted to the handler as a code: 0 hides loading, 1 applies a fresh record, 2 follows
 * a stop, 3 follows a payment, 4 retries the poll. Code 1 branches on order status and device
 * status to keep polling, show the ended layout, start automatic payment or leave the screen.
 * closeTime sets timerIsStop, which makes late poll results be ignored.
 */
package com.soldevel.cdotapp.presenter.charge_control;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.charge_control.timer.GetActiveTimer;
import com.soldevel.cdotapp.activity.view.charge_control.ChargingActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.ChargeOrder;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.Tactive;
import com.soldevel.cdotapp.invokeitems.charge_control.ChargeOrderPayInvokeItem;
import com.soldevel.cdotapp.invokeitems.charge_control.GetActiveInvokeItem;
import com.soldevel.cdotapp.invokeitems.charge_control.StopChargeInvokeItem;
import com.soldevel.cdotapp.model.impl.ChargingModelImpl;
import com.soldevel.cdotapp.model.interfaces.ChargingModel;
import com.soldevel.cdotapp.presenter.BasePresenter;
import com.soldevel.cdotapp.utils.UserInfoUtil;

/**
 * <p>Title:ChargingActivityPresenter 充电中的presenter
 */
public class ChargingActivityPresenter extends BasePresenter<ChargingActivityView, ChargingModel> {

	public String				startTimeFormat;
	public String				chargeQuantityFormat;
	public String				addMovieDistanceGistFormat;
	public String				saveCarbonEmissionsFormat;
	public String				scoreDeductionFormat;
	public String				favorFormat;
	public Tactive				tactive;
	public String				rmb;
	/**
	 * Read each time the timer task runs, so changing it redirects later polls.
	 */
	public String				deviceNumber = "";
	/**
	 * When equal to privateDeviceManage, message 1 keeps the screen open with the stop button
	 * hidden, even for a record without a device.
	 */
	public String				fromSource = "";
	/**
	 * Set once autoPay acts on a pending order; the handler checks it so later polls do not run
	 * autoPay again.
	 */
	public boolean				startAutoPay = false;
	public boolean				scoreDeduction;
	/**
	 * True after a fault or lost-connection status opened the not-connected screen; a later
	 * charging status clears it and sends the reconnection broadcast.
	 */
	public boolean				isOccupyAndNotCon = false;
	/**
	 * Starts true so poll results arriving before startTime are ignored; startTime clears it and
	 * closeTime sets it.
	 */
	private boolean				timerIsStop = true;
	private boolean				chargeIsStop = false;
	private GetActiveTimer		timer;
	/**
	 * Counts extra polls made when the charge has ended but the order is neither card-started nor
	 * pending payment.
	 */
	private int	count = 0;
	public int	isPrivate = 0;	//是否是私有桩
	
	public ChargingActivityPresenter(ChargingActivityView view) {
		super(view);
	}

	@Override
	public ChargingModel initModel() {
		return ChargingModelImpl.getInstance();
	}

	/**
	 * Besides clearing the view, drops cached strings, the record and the timer reference;
	 * startTime then does nothing until initTimer builds a new timer.
	 */
	@Override
	public void destory() {
		super.destory();
		startTimeFormat = null;
		chargeQuantityFormat = null;
		addMovieDistanceGistFormat = null;
		saveCarbonEmissionsFormat = null;
		scoreDeductionFormat = null;
		rmb = null;
		deviceNumber = null;
		timer = null;
		tactive = null;
	}

	/**
	 * Acts only on an order whose status is 待支付: it marks startAutoPay and stops polling, then
	 * confirm 0 opens the pay-or-recharge screen, and otherwise the balance decides, so with
	 * balance 20 and payment 35 the recharge screen opens while with balance 50 pay is called with
	 * the order number.
	 */
	public void autoPay() {
		if (tactive == null) {
			return;
		}
		if (tactive.getOrder() == null) {
			return;
		}
		ChargeOrder order = tactive.getOrder();
		if (!"待支付".equals(order.getStatus())) {
			return;
		}
		startAutoPay = true;
		closeTime();
		if (order.getConfirm() == 0) {
			mView.toPayOrWaitRechargeActivity();
		} else {
			// 余额不足，提示余额不足，并转到余额充值页面
			if (order.getBalance() < order.getPayment()) {
				mView.toWaitRechargeActivity(order);
				return;
			} else {
				pay(order.getOrder_number());
			}
		}
	}

	/**
	 * Applies the same checks as autoPay and returns the order number only for a 待支付 order with
	 * nonzero confirm; every other case gives an empty string.
	 */
	public String getPayOrderNumber() {
		if (tactive == null) {
			return "";
		}
		if (tactive.getOrder() == null) {
			return "";
		}
		ChargeOrder order = tactive.getOrder();
		if (!"待支付".equals(order.getStatus())) {
			return "";
		}
		if (order.getConfirm() == 0) {
			return "";
		} else {
			return order.getOrder_number();
		}
	}

	/**
	 * One poll. Every success posts 0 to hide loading, then results are dropped once closeTime ran
	 * or the activity is finishing. A code-0 reply with data replaces tactive and posts 1; a
	 * non-zero code toasts the message and, like both failure paths, posts 4 so the poll is
	 * scheduled again.
	 */
	public void getActive(String deviceNumber) {
		mModel.getActive(deviceNumber, new IHttpRequestListener() {

			@Override
			public void onSuccess(HttpInvokeResult result) {
				if (mView == null) {
					return;
				}
				handler.sendEmptyMessage(0);
				if (timerIsStop) {
					return;
				}
				if (mView.activityIsFinish()) {
					return;
				}
				GetActiveInvokeItem.GetActiveResult getActiveResult = (GetActiveInvokeItem.GetActiveResult) result;
				if (getActiveResult.getCode() == 0) {
					if (getActiveResult.getData() != null) {
						tactive = getActiveResult.getData();
						handler.sendEmptyMessage(1);
					}
				} else {
					handler.sendEmptyMessage(4);
					mView.showToast(R.mipmap.icon_mistaken, getActiveResult.getMsg());
				}
			}
			
			@Override
			public void onFail() {
				if (mView == null) {
					return;
				}
				if(timerIsStop){
					return;
				}
				handler.sendEmptyMessage(4);
			}

			@Override
			public void onFail(boolean isCanceled, String msg, Exception e) {
				if (mView == null) {
					return;
				}
				if (timerIsStop) {
					return;
				}
				handler.sendEmptyMessage(4);
			}

			@Override
			public void onProgress(long current, long total, float percent, long speed) {

			}
		});
	}

	/**
	 * Only a code-0 reply with an empty message counts as stopped and posts 2; a code-0 reply
	 * carrying a message, or any other code, just shows that message, and failures post 0 and
	 * toast finish_charge_fail.
	 */
	public void stopCharge(String deviceNumber) {
		mView.showLoading(R.string.finishing);
		mModel.stopCharge(deviceNumber, new IHttpRequestListener() {

			@Override
			public void onSuccess(HttpInvokeResult result) {
				if (mView == null) {
					return;
				}
				StopChargeInvokeItem.StopChargeResult stopChargeResult = (StopChargeInvokeItem.StopChargeResult) result;
				if (stopChargeResult.getCode() == 0) {
					if (TextUtils.isEmpty(stopChargeResult.getMsg())) {
						handler.sendEmptyMessage(2);
					} else {
						mView.showToast(R.mipmap.icon_mistaken3, stopChargeResult.getMsg());
					}
				} else {
					mView.showToast(R.mipmap.icon_mistaken3,stopChargeResult.getMsg());
				}
			}

			@Override
			public void onFail() {
				if (mView == null) {
					return;
				}
				handler.sendEmptyMessage(0);
				mView.showToast(R.mipmap.icon_mistaken, R.string.finish_charge_fail);
			}

			@Override
			public void onFail(boolean isCanceled, String msg, Exception e) {
				if (mView == null) {
					return;
				}
				handler.sendEmptyMessage(0);
				mView.showToast(R.mipmap.icon_mistaken, R.string.finish_charge_fail);
			}

			@Override
			public void onProgress(long current, long total, float percent, long speed) {

			}
		});
	}

	/**
	 * A code-0 reply posts 0 then 3, so the handler opens the completion screen and stops polling;
	 * other codes toast the server message and failures toast pay_fail.
	 */
	public void pay(String orderNumber) {
		mView.showLoading(R.string.paying);
		mModel.pay(orderNumber, new IHttpRequestListener() {

			@Override
			public void onSuccess(HttpInvokeResult result) {
				if (mView == null) {
					return;
				}
				handler.sendEmptyMessage(0);
				ChargeOrderPayInvokeItem.ChargeOrderPayResult chargeOrderPayResult = (ChargeOrderPayInvokeItem.ChargeOrderPayResult) result;
				if (chargeOrderPayResult.getCode() == 0) {
					handler.sendEmptyMessage(3);
				} else {
					mView.showToast(R.mipmap.icon_mistaken, chargeOrderPayResult.getMsg());
				}
			}

			@Override
			public void onFail() {
				if (mView == null) {
					return;
				}
				handler.sendEmptyMessage(0);
				mView.showToast(R.mipmap.icon_mistaken, R.string.pay_fail);
			}

			@Override
			public void onFail(boolean isCanceled, String msg, Exception e) {
				if (mView == null) {
					return;
				}
				handler.sendEmptyMessage(0);
				mView.showToast(R.mipmap.icon_mistaken, R.string.pay_fail);
			}

			@Override
			public void onProgress(long current, long total, float percent, long speed) {

			}
		});
	}

	/**
	 * 初始化timer
	 */
	public void initTimer() {
		// Reuses an existing timer so repeated calls keep a single one.
		if (timer == null) {
			timer = new GetActiveTimer(mView);
		}
		startTime(-1);
	}

	/**
	 * 开始获取充电信息
	 * 
	 * @param delay
	 *            延时开始
	 */
	public void startTime(int delay) {
		// Before initTimer or after destory there is no timer, so nothing is scheduled and
		// timerIsStop keeps its value.
		if (timer == null) {
			return;
		}
		timer.startTimer(new Runnable() {

			@Override
			public void run() {
				getActive(deviceNumber);
			}
		}, delay);
		// Cleared after scheduling so results of the coming poll are accepted.
		timerIsStop = false;
	}

	/**
	 * 关闭timer
	 */
	public void closeTime() {
		if (timer != null) {
			timer.cancel();
		}
		// Set even when no timer exists, so pending results are ignored either way.
		timerIsStop = true;
	}

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages posted before destory may still arrive; they are dropped once the view is
			// gone.
			if (mView == null) {
				return;
			}
			if (msg.what == 0) {
				mView.dismisLoading();
			} else if (msg.what == 1) {
				// 订单待支付：显示充电结束并自动支付
				if (tactive.getOrder() != null) {
					ChargeOrder order = tactive.getOrder();
					// A pending-payment order ends the session: the balance is stored, the ended
					// layout shown and polling stopped, and autoPay runs only if it has not
					// started yet.
					if ("待支付".equals(order.getStatus())) {
						UserInfoUtil.setUserBalance(order.getBalance());
						// A result that arrives after closeTime still saves the balance but leaves
						// the screen as it is.
						if (timerIsStop) {
							return;
						}
						mView.changeLayoutInfo(tactive);
						//显示充电结束的按钮
						mView.showChargeStopedLayout();		
						closeTime();
						if (!startAutoPay) {
							autoPay();
						}
						return;
					}
				}
				// 充电中（mView先赋值，然后根据不同的值设置不同的样式)
				if (timerIsStop) {
					return;
				}
				// The next poll is scheduled before the status is handled; branches below that end
				// the session cancel it again with closeTime.
				startTime(-1);
				if (tactive.getDevice() != null) {
					isPrivate = tactive.getDevice().getIs_private();
					// Without a status nothing more is done, including the privateDeviceManage
					// step below.
					if(TextUtils.isEmpty(tactive.getDevice().getStatus())){
						return;
					}
					switch (tactive.getDevice().getStatus()) {
					case "充电中":
						// Returning to charging after a fault or lost connection sends the
						// reconnection broadcast once.
						if (isOccupyAndNotCon) {
							isOccupyAndNotCon = false;
							//失去连接了，现在没有失去连接，推荐控制页面刷新
							mView.sendDeviceReconnenctionedBroadcast();
						}
						mView.changeLayoutInfo(tactive);
						break;
					case "占用中":
					case "充电结束":
						handler.sendEmptyMessage(0);
						isOccupyAndNotCon = false;
						mView.changeLayoutInfo(tactive);
						//显示充电结束的按钮
						mView.showChargeStopedLayout();	
						if (tactive.getOrder() != null) {
							// Card-started orders stop polling and go straight back to the main
							// screen.
							if ("卡".equals(tactive.getOrder().getStart_type())) {
								closeTime();
								mView.popToMainActivity();
								return;
							} else if ("待支付".equals(tactive.getOrder().getStatus())) {
								if (!startAutoPay) {
									autoPay();
								}
							} else {
								// With count going 0 to 4 this polls again five times, so the
								// sixth such result finishes the screen; both returns here skip
								// the privateDeviceManage step.
								if (count < 5) {
									count++;
									startTime(0);
								} else {
									closeTime();
									mView.mFinish();
								}
								return;
							}
						} else {
							// An ended charge with no order is marked stopped and the screen
							// closes.
							chargeIsStop = true;
							closeTime();
							mView.mFinish();
						}
						break;
					case "空闲中":
						isOccupyAndNotCon = false;
						// An idle device stops polling but the screen stays on the ended layout.
						closeTime();
						mView.changeLayoutInfo(tactive);
						//显示充电结束的按钮
						mView.showChargeStopedLayout();		
						break;
					case "故障中":
					case "失去连接":	
						// Fault or lost connection reschedules with delay 10 and opens the
						// not-connected screen only on the first such result.
						startTime(10);
						if (!isOccupyAndNotCon) {
							isOccupyAndNotCon = true;
							mView.openDeviceNotConActivity();
						}
						break;
					default:
						isOccupyAndNotCon = false;
						break;
					}
					// Screens opened from private pile management keep the stop button hidden
					// after each handled status.
					if ("privateDeviceManage".equals(fromSource)) {
						mView.changeLayoutInfo(tactive);
						mView.hideStopChargeBtn();		//隐藏结束充电按钮
					}
				} else {
					// A record without a device closes the screen unless it was opened from
					// private pile management.
					if ("privateDeviceManage".equals(fromSource)) {
						mView.changeLayoutInfo(tactive);
						mView.hideStopChargeBtn();		//隐藏结束充电按钮
						return;
					}
					closeTime();
					mView.mFinish();
				}
			} else if (msg.what == 2) {
				// 停止充电成功后，开始获取信息
				startTime(1);
				//显示充电结束的按钮
				mView.changeLayoutInfo(tactive);
				// After a confirmed stop, polling has already been restarted with delay 1 so the
				// final order can arrive and drive payment through message 1.
				mView.showChargeStopedLayout();	
			} else if (msg.what == 3) {
				// 支付完成，open完成界面
				mView.toPayCompleteActivity();
				closeTime();
			} else if (msg.what == 4) {
				// Code 4 comes from a failed or rejected poll and simply schedules the next one.
				startTime(-1);
			}
		}
	};
	
}
