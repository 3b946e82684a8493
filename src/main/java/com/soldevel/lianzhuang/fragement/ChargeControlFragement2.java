/*
 * Runs the charge-control screen for one charging pile. Until a device is known it shows a scan
 * prompt; after that it asks the server for the pile's state every three seconds and shows the
 * button panel that matches the reported status. A device arrives through setData, the scanner's
 * result or a broadcast: each path stores device and chargeRecord, posts handler message 1 and
 * restarts polling. Each command button sends one HTTP request after a confirmation dialog or the
 * time picker. A successful request only records the pending command in
 * SoldeVelApplication.lastAction; the next poll showing the expected status hides the loading view
 * and clears it.
 */
package com.soldevel.lianzhuang.fragement;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.lianzhuang.activity.login.LoginActivity;
import com.soldevel.lianzhuang.activity.personal.ChargeRecordActivity;
import com.soldevel.lianzhuang.activity.personal.ChargeRecordDetailActivity;
import com.soldevel.lianzhuang.activity.personal.HelpCenterListActivity;
import com.soldevel.lianzhuang.entitiy.ChargeRecord;
import com.soldevel.lianzhuang.entitiy.Device;
import com.soldevel.lianzhuang.invokeitems.chargecontrol.CancleReservationDeviceInvokeItem;
import com.soldevel.lianzhuang.invokeitems.chargecontrol.CancleTimmingDeviceInvokeItem;
import com.soldevel.lianzhuang.invokeitems.chargecontrol.DebLoclDeviceInvokeItem;
import com.soldevel.lianzhuang.invokeitems.chargecontrol.FinishReservationDeviceInvokeItem;
import com.soldevel.lianzhuang.invokeitems.chargecontrol.FinishTimmingDeviceInvokeItem;
import com.soldevel.lianzhuang.invokeitems.chargecontrol.GetTactiveInvokeItem;
import com.soldevel.lianzhuang.invokeitems.chargecontrol.ReservationDeviceInvokeItem;
import com.soldevel.lianzhuang.invokeitems.chargecontrol.StartChargeInvokeItem;
import com.soldevel.lianzhuang.invokeitems.chargecontrol.StopChargeInvokeItem;
import com.soldevel.lianzhuang.invokeitems.chargecontrol.TimmingDeviceInvokeItem;
import com.soldevel.lianzhuang.utils.DataUtils;
import com.soldevel.lianzhuang.utils.RequestCodeEntity;
import com.soldevel.cdotapp.utils.DateTimeUtil;
import com.soldevel.cdotapp.utils.NumberFormatUtil;
import com.soldevel.lianzhuang.widget.view.DateAndTimePicker;
import com.soldevel.cdotapp.weight.MyDialog;
import com.soldevel.lianzhuang.zxing.CaptureActivity;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.text.ParseException;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every widget field below is filled once by initView, and hideViewByStatu and the handler write
 * to them directly, so neither may run before onCreateView has inflated the view.
 */
public class ChargeControlFragement2 extends Fragment{
	/**
	 * Runs the polling task; startTime builds it and closeTime cancels it and sets it to null, so
	 * each polling run gets a fresh timer.
	 */
	private Timer timer;
	/**
	 * Calls getTactive with the deviceNumber field each time it fires; closeTime clears it, so
	 * startTime rebuilds it on every call.
	 */
	private TimerTask timerTask;
     private TextView middleTitleTv;//中间布局
	 /**
	  * Latest device snapshot from a poll, the scan result, a broadcast or setData; handler
	  * message 1 reads it without a null check, so it must be set before that message is posted.
	  */
	 public Device device;
	 /**
	  * Record returned with the device; whenever its status is "待支付", several branches open
	  * ChargeRecordDetailActivity with its order number.
	  */
	 public ChargeRecord chargeRecord;
	 private View view;
	 private ImageView charge_statu_iv;//设备状态图标
	 
	 private LinearLayout scanning_layout;//扫码
	 private Button start_scanning_btn;//开始扫码
	 
	 private LinearLayout device_number_and_address_layout;//充电桩信息
	 private TextView device_number_tv;//设备编号
	 private TextView device_address_tv;//设备地址
	 
	 private LinearLayout deblock_and_reservation_layout;//启动解锁和预约
	 private Button deblock_btn;//启动解锁
	 private Button reservation_btn;//预约
	 
	 private LinearLayout charge_and_time_charge_layout;//启动充点和定时充电
	 private Button time_charge_btn;//定时充电
	 private Button charge_now_btn;//立即充电
	 
	 private LinearLayout cancel_book_and_finish_book_layout;//取消预约和结束预约
	 private   TextView book_start_at_tv;//预约开始时间
	 private   TextView book_finish_at_tv;//预约结束时间
	 private Button cancel_book_btn;//取消预约
	 private Button finish_book_btn;//结束预约
	 
	 private LinearLayout cancel_time_and_finish_time_layout;//取消定时充电和结束定时充电
	 private TextView time_start_at_tv;//定时时间
	 private Button cancel_time_btn;//取消定时
	 private Button finish_time_btn;//结束定时
	 
	 private LinearLayout charging_layout;//充电中
	 private TextView had_charge_plow_tv;//已冲电量
	 private TextView had_charge_time_tv;//已充时间
	 private TextView can_driving_range_tv;//可行驶里程
	 private Button stop_charge_btn;//停止充电
	 
	 private LinearLayout charge_record_layout;//充电完成
	 private TextView charge_record_device_number_tv;//设备编号
	 private TextView charge_plow_tv;//充电电量
	 private TextView charge_record_had_charge_time_tv;//充电时间
	 private TextView charge_start_at_tv;//充电开始时间
	 private TextView charge_finish_at_tv;//充电结束时间
	 private Button check_charge_record_btn;//查看充电记录
	 
	 private LinearLayout device_abnormal_layout;//设备故障和失去连接提示
     private TextView device_abnormal_explain_tv;//设备故障和失去连接说明
     /**
      * Local counter that updateDurationRunnable raises by one each second between polls; it is
      * overwritten whenever the server's chargeDuration changes.
      */
     private int duration = 0;//充电时间，单位：秒
     /**
      * Last chargeDuration received from the server; duration is reset to the server value only
      * when a poll differs from this. Both counters are set to 0 when a start-charge request
      * succeeds.
      */
     private int lastChargeDuration = 0;
     /**
      * Device number the polling task sends. It is taken from each rendered device and from the
      * saved user config on resume, and it is set to empty when the session ends or another user
      * holds the pile.
      */
     private String deviceNumber = "";
     private String startTimeAt = "";
     
     private View loading;
     private TextView loadingTip;
     private LayoutInflater inflater;
     /**
      * Origin of the current device, checked in message 1 against "from_device_list" and
      * "from_my_device" to decide whether the unlock button, the reservation button or both are
      * shown.
      */
     private String from;
	 /**
	  * True while polling is stopped; getTactive's success callback checks it, so a response that
	  * arrives after closeTime cannot redraw the screen.
	  */
	 private boolean timerIsStop = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The view is inflated and wired only once per fragment instance; later calls reuse the
		// cached hierarchy and every field that points into it.
		if (view == null) {
			view = inflater.inflate(R.layout.fragement_charge_control, null);
			 this.inflater = inflater;
			 initView();
			 initListener();
			 // Records in the application object that this fragment's view now exists.
			 SoldeVelApplication.chargeControlFragementHadCreate = true;
		}
		// A reused view can still be attached to its previous container, and adding a view that
		// already has a parent throws, so it is detached before being returned.
		ViewGroup parents = (ViewGroup)view.getParent();   
  	  if(parents != null) {  
  		  parents.removeView(view);  
  	  } 
		return view;
	}
	/**
	 * Looks up every panel and widget a single time; the ids must exist in
	 * fragement_charge_control or the casts below return null references that later calls would
	 * dereference.
	 */
	private void initView(){
		//back_layout
		view.findViewById(R.id.back_layout).setVisibility(View.GONE);
		 //middle_title_tv
		middleTitleTv = ((TextView)view.findViewById(R.id.middle_title_tv));
		middleTitleTv.setText(R.string.charge_control);
		//right_layout
		view.findViewById(R.id.right_layout).setVisibility(View.GONE);
		 //charge_statu_iv
		charge_statu_iv = ((ImageView)view.findViewById(R.id.charge_statu_iv));
		
		//scanning_layout
		scanning_layout = ((LinearLayout)view.findViewById(R.id.scanning_layout));
		//start_scanning_btn
		start_scanning_btn = ((Button)view.findViewById(R.id.start_scanning_btn));
		//device_number_and_address_layout
		device_number_and_address_layout = ((LinearLayout)view.findViewById(R.id.device_number_and_address_layout));
		//device_number_tv
		device_number_tv = ((TextView)view.findViewById(R.id.device_number_tv));
		//device_address_tv
		device_address_tv = ((TextView)view.findViewById(R.id.device_address_tv));
		//deblock_and_reservation_layout
		deblock_and_reservation_layout = ((LinearLayout)view.findViewById(R.id.deblock_and_reservation_layout));
		//deblock_btn
		deblock_btn = ((Button)view.findViewById(R.id.deblock_btn));
		//reservation_btn
		reservation_btn = ((Button)view.findViewById(R.id.reservation_btn));
		//charge_and_time_charge_layout
		charge_and_time_charge_layout = ((LinearLayout)view.findViewById(R.id.charge_and_time_charge_layout));
		//time_charge_btn
		time_charge_btn = ((Button)view.findViewById(R.id.time_charge_btn));
		//charge_now_btn
		charge_now_btn = ((Button)view.findViewById(R.id.charge_now_btn));
		//cancel_book_and_finish_book_layout
		cancel_book_and_finish_book_layout = ((LinearLayout)view.findViewById(R.id.cancel_book_and_finish_book_layout));
		//book_start_at_tv
		book_start_at_tv = ((TextView)view.findViewById(R.id.book_start_at_tv));
		//book_finish_at_tv
		book_finish_at_tv = ((TextView)view.findViewById(R.id.book_finish_at_tv));
		//cancel_book_btn
		cancel_book_btn = ((Button)view.findViewById(R.id.cancel_book_btn));
		//finish_book_btn
		finish_book_btn = ((Button)view.findViewById(R.id.finish_book_btn));
		//cancel_time_and_finish_time_layout
		cancel_time_and_finish_time_layout = ((LinearLayout)view.findViewById(R.id.cancel_time_and_finish_time_layout));
		//time_start_at_tv
		time_start_at_tv = ((TextView)view.findViewById(R.id.time_start_at_tv));
		//cancel_time_btn
		cancel_time_btn = ((Button)view.findViewById(R.id.cancel_time_btn));
		//finish_time_btn
		finish_time_btn = ((Button)view.findViewById(R.id.finish_time_btn));
		//charging_layout
		charging_layout = ((LinearLayout)view.findViewById(R.id.charging_layout));
		//had_charge_plow_tv
		had_charge_plow_tv = ((TextView)view.findViewById(R.id.had_charge_plow_tv));
		//had_charge_time_tv
		had_charge_time_tv = ((TextView)view.findViewById(R.id.had_charge_time_tv));
		//can_driving_range_tv
		can_driving_range_tv = ((TextView)view.findViewById(R.id.can_driving_range_tv));
		//stop_charge_btn
		stop_charge_btn = ((Button)view.findViewById(R.id.stop_charge_btn));
		//charge_record_layout
		charge_record_layout = ((LinearLayout)view.findViewById(R.id.charge_record_layout));
		//charge_record_device_number_tv
		charge_record_device_number_tv = ((TextView)view.findViewById(R.id.charge_record_device_number_tv));
		//charge_plow_tv
		charge_plow_tv = ((TextView)view.findViewById(R.id.charge_plow_tv));
		//charge_record_had_charge_time_tv
		charge_record_had_charge_time_tv = ((TextView)view.findViewById(R.id.charge_record_had_charge_time_tv));
		//charge_start_at_tv
		charge_start_at_tv = ((TextView)view.findViewById(R.id.charge_start_at_tv));
		//charge_finish_at_tv
		charge_finish_at_tv = ((TextView)view.findViewById(R.id.charge_finish_at_tv));
		//check_charge_record_btn
		check_charge_record_btn = ((Button)view.findViewById(R.id.check_charge_record_btn));
		//device_abnormal_layout
		device_abnormal_layout = ((LinearLayout)view.findViewById(R.id.device_abnormal_layout));
		//device_abnormal_explain_tv
		device_abnormal_explain_tv = ((TextView)view.findViewById(R.id.device_abnormal_explain_tv));
		
		 // The loading overlay and its tip are shared by all commands: a click sets the tip text,
		 // the request method shows the overlay, and handler message 0 hides it.
		 loading = view.findViewById(R.id.loading);
		 loadingTip = ((TextView)view.findViewById(R.id.tip));
		
	}
	/**
	 * Each command button first sets the loading tip and then opens a confirmation dialog; the
	 * integer passed to showDialog picks both the dialog text and the request sent on confirm.
	 */
	private void initListener(){
		//帮助中心
		view.findViewById(R.id.right_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), HelpCenterListActivity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		//开始扫码，未登录时先跳转登录
		start_scanning_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A logged-out user is sent to login; otherwise the scanner opens tagged
				// "from_control", and its answer returns through onActivityResult under
				// REQUEST_SCANNING.
				if (SoldeVelApplication.getIsLogoutConfig()) {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else {
					Intent intent = new Intent(getActivity(), CaptureActivity.class);
					intent.putExtra("from", "from_control");
					startActivityForResult(intent, RequestCodeEntity.REQUEST_SCANNING);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			}
		});
		deblock_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingTip.setText("正在启动解锁");
				showDialog(1);
			}
		});
		reservation_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reservation button only shows a notice; no request is sent from here.
				SoldeVelApplication.showToast(R.string.reservation_funcation_will_open);
			}
		});
		time_charge_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingTip.setText("正在定时");
				// Timed charging opens the date-time picker instead of a yes/no dialog, and the
				// chosen time is checked before any request is sent.
				showTimeDialog();
			}
		});
		charge_now_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingTip.setText("正在启动充电");
				// Type 3 confirms and then sends the start-charge request.
				showDialog(3);
			}
		});
		cancel_book_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingTip.setText("正在取消预约");
				showDialog(4);
			}
		});
		finish_book_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingTip.setText("正在结束预约");
				showDialog(5);
			}
		});
		cancel_time_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingTip.setText("正在取消定时");
				showDialog(6);
			}
		});
		finish_time_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingTip.setText("正在结束定时");
				showDialog(7);
			}
		});
		stop_charge_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingTip.setText("正在停止充电");
				// Type 8 confirms and then sends the stop-charge request.
				showDialog(8);
			}
		});
		check_charge_record_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the full charge-record list; this button is only reachable from the
				// finished-charge panel.
				Intent intent = new Intent(getActivity(), ChargeRecordActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (myReceiver == null) {
			myReceiver = new MyReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.soldevel.lianzhuang.SCANNING_CODE_SUCCESS_ACTION_FROM_CONTROL");
			filter.addAction("com.soldevel.lianzhuang.FROM_DEVICE_LIST_AND_NOT_SHOW_DELOCK_BTN");
			getActivity().registerReceiver(myReceiver, filter);
		}
		// The timer task reads the deviceNumber field each time it runs, so the assignment below
		// is used by the polls that follow it.
		startTime(0);
		if (!SoldeVelApplication.getIsLogoutConfig()) {
			if (SoldeVelApplication.myConfig != null) {
				deviceNumber = SoldeVelApplication.myConfig.getUserDeviceNumber();
			}
			if (TextUtils.isEmpty(deviceNumber)) {
				hideViewByStatu("other");
			}
		}else {
			closeTime();
			hideViewByStatu("other");
		}
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && view != null) {
			startTime(0);
			if (!SoldeVelApplication.getIsLogoutConfig()) {
				if (SoldeVelApplication.myConfig != null) {
					deviceNumber = SoldeVelApplication.myConfig.getUserDeviceNumber();
				}
				if (TextUtils.isEmpty(deviceNumber)) {
					hideViewByStatu("other");
				}
			}else {
				closeTime();
				hideViewByStatu("other");
			}
		}else {
			closeTime();
		}
	}
	@Override
	public void onPause() {
		// Stops polling and the one-second duration ticker, and hides the loading overlay so it is
		// not still showing when the fragment comes back.
		super.onPause();
		closeTime();
		handler.removeCallbacks(updateDurationRunnable);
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
		// The receiver is unregistered only when both it and the activity exist, and the field is
		// cleared so that a later onResume would register a new one.
		if (myReceiver != null && getActivity() != null) {
			getActivity().unregisterReceiver(myReceiver);
			myReceiver = null;
		}
	}
	
	/**
	 * Fetches the current state of one pile; the Timer thread calls it every three seconds. Only a
	 * result with code 0 has any effect: chargeRecord is replaced, and the handler gets message 1
	 * when a device came back or message 15 when only the record did. A network failure hides the
	 * loading overlay and shows the reason.
	 */
	private void getTactive(String deviceNum){
		GetTactiveInvokeItem item = new GetTactiveInvokeItem(deviceNum);
		HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0),
				new OnHttpRequestTextListener() {
					@Override
					public void OnProgress(long total_bytes, long downloaded_bytes) {
					}
					
					@Override
					public void OnFail(boolean isCache, String reason) {
						// Hiding the overlay on failure means a command waiting for confirmation
						// loses its visible spinner, although lastAction stays pending.
						handler.sendEmptyMessage(0);
						 SoldeVelApplication.getInstance().showFailedReason(reason);
					}
					
					@Override
					public void OnSuccess(HttpInvokeItem item, boolean isCache,String cacheFilePath) {
						if (!timerIsStop) {//防止请求网络还没回来，handler已经停止计时，从而导致界面仍会进行刷新
							GetTactiveInvokeItem.GetTactiveResult result = ((GetTactiveInvokeItem)item).getOutput();
							if (result != null) {
								if (result.code == 0) {
									// chargeRecord is replaced even when no device came back, so
									// message 15 reads the record from this same response.
									chargeRecord = result.chargeRecord;
									if (result.device != null) {
										device = result.device;
										handler.sendEmptyMessage(1);
									}else {
										handler.sendEmptyMessage(15);
									}
								}
							}
						}
					}
				});
	}
	  /**
	   * Runs on the thread that constructed the fragment, so views are touched only here. Message
	   * 0 hides the overlay, 1 redraws from device, and 15 handles a record without a device.
	   * Messages 2 to 10 record the command that just succeeded in SoldeVelApplication.lastAction:
	   * 2 sets 1 for unlock, 3 sets 3 for reserve, 4 sets 6 for timing, 5 sets 2 for start, 6 sets
	   * 4 for cancel booking, 7 sets 5 for finish booking, 8 sets 7 for cancel timing, 9 sets 8
	   * for finish timing, and 10 sets 10 for stop.
	   */
	  Handler handler = new Handler(){
		  public void handleMessage(Message msg) {
			  if(msg.what==0){//隐藏加载提示
				  if (loading!=null) {
					  loading.setVisibility(View.GONE);
				  }
			  }else if (msg.what==1) {
				  // Polling follows whichever device was last rendered, so a device from a scan,
				  // broadcast or setData becomes the one the timer asks about.
				  deviceNumber = device.deviceNumber;
				  // Device-list entries show only reservation, "from_my_device" shows only unlock,
				  // and any other origin, including "from_scanning" or none, shows both; the
				  // self-held branch below makes unlock visible again regardless.
				  if (!TextUtils.isEmpty(from)) {
					  if ("from_device_list".equals(from)) {
						  deblock_btn.setVisibility(View.GONE);
						  reservation_btn.setVisibility(View.VISIBLE);
						} else if ("from_my_device".equals(from)) {
							deblock_btn.setVisibility(View.VISIBLE);
							reservation_btn.setVisibility(View.GONE);
						} else {
							deblock_btn.setVisibility(View.VISIBLE);
							reservation_btn.setVisibility(View.VISIBLE);
						}
				  }else {
					  deblock_btn.setVisibility(View.VISIBLE);
					  reservation_btn.setVisibility(View.VISIBLE);
				  }
				  if ("公共".equals(device.type)) {//只有专属桩才可以设置定时充电
					  time_charge_btn.setBackgroundResource(R.drawable.shape_button_gray_bg);
					  // Public piles also lose clickability, while a non-bookable pile below only
					  // turns gray and stays clickable.
					  time_charge_btn.setClickable(false);
				  }else {
					  time_charge_btn.setBackgroundResource(R.drawable.shape_main_button_bg);
					  time_charge_btn.setClickable(true);
				  }
				  if (!device.bookable) {//不能预约的桩设成灰色
					  reservation_btn.setBackgroundResource(R.drawable.shape_button_gray_bg);
				  }else {
					  reservation_btn.setBackgroundResource(R.drawable.shape_main_button_bg);
				  }
				  device_number_tv.setText(device.deviceNumber);
				  device_address_tv.setText(device.address);
				  // When the current user holds the pile, the pending command in lastAction is
				  // checked first. Each command waits for its expected statuses, then usually
				  // resets lastAction to -1 and hides the overlay. A status outside that command's
				  // cases changes nothing, so the overlay stays up until a later poll. Only when
				  // lastAction matches none of these values do the plain status branches at the
				  // end apply.
				  if ("self".equals(device.tryOccupyBy)) {   
					  deblock_btn.setVisibility(View.VISIBLE);
					  // lastAction 1 waits for "占用中"; any other status is ignored on this poll.
					  if (SoldeVelApplication.lastAction==1) {//启动解锁成功
						  if ("占用中".equals(device.status)) {//状态为占用中,表示解锁成功
							    if (SoldeVelApplication.lastAction==1) {
							    	SoldeVelApplication.lastAction = -1;
								}
								handler.sendEmptyMessage(0);
							    hideViewByStatu(device.status);
						  }
					  }else if (SoldeVelApplication.lastAction==3) {//预约成功
						 if ("预约中".equals(device.status)) {//状态为预约中,表示预约成功
							 if (SoldeVelApplication.lastAction==3) {
								 SoldeVelApplication.lastAction = -1;
							}
							handler.sendEmptyMessage(0);
							book_start_at_tv.setText(device.bookStartedAt);
							book_finish_at_tv.setText(device.bookFinishedAt);
							hideViewByStatu(device.status);
						 }
					  }else if (SoldeVelApplication.lastAction==4) {//取消预约成功
						// After a cancel, either an idle pile, which goes back to the scan panel,
						// or one still booked, which keeps the booking panel, settles the command.
						if ("空闲中".equals(device.status)) {//状态为空闲中,表示取消预约成功
							 if (SoldeVelApplication.lastAction==4) {
								 SoldeVelApplication.lastAction = -1;
							}
							handler.sendEmptyMessage(0);
							hideViewByStatu("other");
						 }else if ("预约中".equals(device.status)) {
							 if (SoldeVelApplication.lastAction==4) {
								 SoldeVelApplication.lastAction = -1;
							}
							handler.sendEmptyMessage(0);
							book_start_at_tv.setText(device.bookStartedAt);
							book_finish_at_tv.setText(device.bookFinishedAt);
								hideViewByStatu(device.status);
						 }
					  }else if (SoldeVelApplication.lastAction==5) {//结束预约成功
						 // Finishing a booking settles on either "预约中" or "占用中", each shown with
						 // its own panel.
						 if ("预约中".equals(device.status)) {
							 if (SoldeVelApplication.lastAction==5) {
								 SoldeVelApplication.lastAction = -1;
							}
							handler.sendEmptyMessage(0);
							book_start_at_tv.setText(device.bookStartedAt);
							book_finish_at_tv.setText(device.bookFinishedAt);
							hideViewByStatu(device.status);
						 }else if ("占用中".equals(device.status)) {
							 if (SoldeVelApplication.lastAction==5) {
								 SoldeVelApplication.lastAction = -1;
							}
							handler.sendEmptyMessage(0);
							hideViewByStatu(device.status);
						 }
					  }else if (SoldeVelApplication.lastAction==2) {//启动充电成功
						 // Start-charge waits for "充电中" and redraws the charging panel on every
						 // poll; "占用中" means charging did not begin and returns to the start
						 // buttons.
						 if ("充电中".equals(device.status)) {
							 handler.sendEmptyMessage(0);
                            if (SoldeVelApplication.lastAction==2) {
                            	SoldeVelApplication.lastAction = -1;
							}
                            // Energy is the peak, normal and trough quantities added together,
                            // divided by 1000 and shown with at most two decimals; for example
                            // 1500 + 2000 + 250 gives 3.75 followed by "度".
                            had_charge_plow_tv.setText(new StringBuilder().append(NumberFormatUtil.formatFloat((device.peakElecQuantity+device.normalElecQuantity+device.troughElecQuantity)/1000.0,"#.##")).append("度").toString());
                            can_driving_range_tv.setText("0公里");
                            // For example, with lastChargeDuration at 90 and a poll reporting 120,
                            // duration jumps to 120; if the next poll still reports 120, the local
                            // counter keeps running from where it is instead of going back. In
                            // both paths the ticker is removed before being posted, so only one
                            // one-second chain runs.
                            if (lastChargeDuration!=device.chargeDuration) {//后台时长有变化时以后台为准
                            	lastChargeDuration = device.chargeDuration;
                            	duration = device.chargeDuration;
								had_charge_time_tv.setText(getTimer(duration));
								handler.removeCallbacks(updateDurationRunnable);
								handler.postDelayed(updateDurationRunnable, 1000);
							}
                            else {
                    			had_charge_time_tv.setText(getTimer(duration));
	                			handler.removeCallbacks(updateDurationRunnable);
	                			handler.postDelayed(updateDurationRunnable, 1000);
							}
                            hideViewByStatu(device.status);
						 }else if ("占用中".equals(device.status)) {
							 if (SoldeVelApplication.lastAction==2) {
								 SoldeVelApplication.lastAction = -1;
							}
							handler.sendEmptyMessage(0);
							hideViewByStatu(device.status);
						 }
					  }else if (SoldeVelApplication.lastAction==6) {//定时充电成功
							 // lastAction stays 6 while the pile reports "定时中" or "占用中", so each
							 // poll keeps redrawing; only the switch to "充电中" clears it.
							 if ("定时中".equals(device.status)) {//状态为定时中,表示定时充电成功
								handler.sendEmptyMessage(0);
								time_start_at_tv.setText(device.timeStartedAt);
								hideViewByStatu(device.status);
							 }else if ("充电中".equals(device.status)) {//已到定时时间，开始充电
								 if (SoldeVelApplication.lastAction==6) {
									 SoldeVelApplication.lastAction = -1;
								}
								had_charge_plow_tv.setText(new StringBuilder().append(NumberFormatUtil.formatFloat((device.peakElecQuantity+device.normalElecQuantity+device.troughElecQuantity)/1000.0,"#.##")).append("度").toString());
								can_driving_range_tv.setText("0公里");
								if (lastChargeDuration!=device.chargeDuration) {//后台时长有变化时以后台为准
									lastChargeDuration = device.chargeDuration;
									duration = device.chargeDuration;
									had_charge_time_tv.setText(getTimer(duration));
									handler.removeCallbacks(updateDurationRunnable);
									handler.postDelayed(updateDurationRunnable, 1000);
								}else {
									had_charge_time_tv.setText(getTimer(duration));
									handler.removeCallbacks(updateDurationRunnable);
									handler.postDelayed(updateDurationRunnable, 1000);
								}
								hideViewByStatu(device.status);
							 }else if ("占用中".equals(device.status)) {
								handler.sendEmptyMessage(0);
								hideViewByStatu(device.status);
							 }
					  }else if (SoldeVelApplication.lastAction==7) {//取消定时充电成功
						 // Cancelling a timer settles on "占用中"; a pile still reporting "定时中" moves
						 // lastAction back to 6, so later polls treat the timer as still
						 // scheduled.
						 if ("占用中".equals(device.status)) {
							 if (SoldeVelApplication.lastAction==7) {
								 SoldeVelApplication.lastAction = -1;
							}
							handler.sendEmptyMessage(0);
							hideViewByStatu(device.status);
						 }else if ("定时中".equals(device.status)) {
							 if (SoldeVelApplication.lastAction==7) {
								 SoldeVelApplication.lastAction = 6;
							}
							handler.sendEmptyMessage(0);
							time_start_at_tv.setText(device.timeStartedAt);
							hideViewByStatu(device.status);
						 }
					  }else if (SoldeVelApplication.lastAction==8) {//结束定时充电成功
						 // Finishing a timer early is expected to start charging at once, so "充电中"
						 // draws the charging panel and clears the command.
						 if ("充电中".equals(device.status)) {
							 if (SoldeVelApplication.lastAction==8) {
								 SoldeVelApplication.lastAction = -1;
							}
							handler.sendEmptyMessage(0);
							had_charge_plow_tv.setText(new StringBuilder().append(NumberFormatUtil.formatFloat((device.peakElecQuantity+device.normalElecQuantity+device.troughElecQuantity)/1000.0,"#.##")).append("度").toString());
							can_driving_range_tv.setText("0公里");
							if (lastChargeDuration!=device.chargeDuration) {//后台时长有变化时以后台为准
								lastChargeDuration = device.chargeDuration;
								duration = device.chargeDuration;
								had_charge_time_tv.setText(getTimer(duration));
								handler.removeCallbacks(updateDurationRunnable);
								handler.postDelayed(updateDurationRunnable, 1000);
							}else {
								had_charge_time_tv.setText(getTimer(duration));
								handler.removeCallbacks(updateDurationRunnable);
								handler.postDelayed(updateDurationRunnable, 1000);
							}
							hideViewByStatu(device.status);
						 }else if ("定时中".equals(device.status)) {
							 if (SoldeVelApplication.lastAction==8) {
								 SoldeVelApplication.lastAction = -1;
							}
							time_start_at_tv.setText(device.timeStartedAt);
							hideViewByStatu(device.status);
						 }
					  }else if (SoldeVelApplication.lastAction==10) {//停止充电成功
						 // After a stop request the pile may still report "充电中"; lastAction stays
						 // 10 and the charging panel keeps updating until "充电结束" arrives.
						 if ("充电中".equals(device.status)) {
							handler.sendEmptyMessage(0);
							// This branch passes the undivided sum to DataUtils.getTempData, while
							// the other energy displays divide by 1000 and use NumberFormatUtil.
							had_charge_plow_tv.setText(new StringBuilder().append(DataUtils.getTempData(device.peakElecQuantity+device.normalElecQuantity+device.troughElecQuantity)).append("度").toString());
							can_driving_range_tv.setText("0公里");
							if (lastChargeDuration!=device.chargeDuration) {//后台时长有变化时以后台为准
								lastChargeDuration = device.chargeDuration;
								duration = device.chargeDuration;
								had_charge_time_tv.setText(getTimer(duration));
								handler.removeCallbacks(updateDurationRunnable);
								handler.postDelayed(updateDurationRunnable, 1000);
							}else {
								had_charge_time_tv.setText(getTimer(duration));
								handler.removeCallbacks(updateDurationRunnable);
								handler.postDelayed(updateDurationRunnable, 1000);
							}
							hideViewByStatu(device.status);
						 }else if ("充电结束".equals(device.status)) {
							 // Moving to 11 sends later polls to the finished-charge branch, which
							 // also watches for the pile becoming idle again.
							 SoldeVelApplication.lastAction = 11;
							 handler.removeCallbacks(updateDurationRunnable);
							 handler.sendEmptyMessage(0);
								charge_record_device_number_tv.setText(device.deviceNumber);
								charge_plow_tv.setText(new StringBuilder().append(NumberFormatUtil.formatFloat((device.peakElecQuantity+device.normalElecQuantity+device.troughElecQuantity)/1000.0,"#.##")).append("度").toString());
								charge_record_had_charge_time_tv.setText(getTimer(device.chargeDuration));
								charge_start_at_tv.setText(device.chargeStartedAt);
								charge_finish_at_tv.setText(device.chargeFinishedAt);
								hideViewByStatu(device.status);
                                // A record still awaiting payment opens its detail screen with its
                                // order number; this happens on every poll that reaches this
                                // branch with such a record.
                                if (chargeRecord!=null) {
                                	if ("待支付".equals(chargeRecord.status)) {
                                		Intent intent = new Intent(getActivity(),ChargeRecordDetailActivity.class);
                                		intent.putExtra("order_number", chargeRecord.orderNumber);
                                		startActivity(intent);
                                		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
									}
								}
						 }
					  }else if (SoldeVelApplication.lastAction==11) {//充电已结束
                         // While lastAction is 11, each poll keeps the finished-charge panel
                         // filled from the latest device data.
                         if ("充电结束".equals(device.status)) {
                     		handler.removeCallbacks(updateDurationRunnable);
                     		handler.sendEmptyMessage(0);
    						charge_record_device_number_tv.setText(device.deviceNumber);
    						charge_plow_tv.setText(new StringBuilder().append(NumberFormatUtil.formatFloat((device.peakElecQuantity+device.normalElecQuantity+device.troughElecQuantity)/1000.0,"#.##")).append("度").toString());
    						charge_record_had_charge_time_tv.setText(getTimer(device.chargeDuration));
    						charge_start_at_tv.setText(device.chargeStartedAt);
    						charge_finish_at_tv.setText(device.chargeFinishedAt);
    						hideViewByStatu(device.status);
                            if (chargeRecord!=null) {
                            	if ("待支付".equals(chargeRecord.status)) {
                            		Intent intent = new Intent(getActivity(),ChargeRecordDetailActivity.class);
                            		intent.putExtra("order_number", chargeRecord.orderNumber);
                            		startActivity(intent);
                            		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    							}
    						}
						 }else if ("空闲中".equals(device.status)) {//枪已拔出，回到扫码界面
							 handler.sendEmptyMessage(0);
							 closeTime();
							 deviceNumber = "";
							 from = "";
							 hideViewByStatu("other");
							 startTime(0);
						 }
				  }else if ("预约中".equals(device.status)) {//其他设置显示
					    handler.sendEmptyMessage(0);
						book_start_at_tv.setText(device.bookStartedAt);
						book_finish_at_tv.setText(device.bookFinishedAt);
						hideViewByStatu(device.status);
					} else if ("占用中".equals(device.status)) {
						handler.sendEmptyMessage(0);
						hideViewByStatu(device.status);
					} else if ("定时中".equals(device.status)) {
						handler.sendEmptyMessage(0);
						time_start_at_tv.setText(device.timeStartedAt);
						hideViewByStatu(device.status);
					} else if ("充电中".equals(device.status)) {
						handler.sendEmptyMessage(0);
						had_charge_plow_tv.setText(new StringBuilder().append(NumberFormatUtil.formatFloat((device.peakElecQuantity+device.normalElecQuantity+device.troughElecQuantity)/1000.0,"#.##")).append("度").toString());
						can_driving_range_tv.setText("0公里");
						if (lastChargeDuration!=device.chargeDuration) {//后台时长有变化时以后台为准
						lastChargeDuration = device.chargeDuration;
						duration = device.chargeDuration;
						had_charge_time_tv.setText(getTimer(duration));
						handler.removeCallbacks(updateDurationRunnable);
						handler.postDelayed(updateDurationRunnable, 1000);
						}else {
								had_charge_time_tv.setText(getTimer(duration));
								handler.removeCallbacks(updateDurationRunnable);
								handler.postDelayed(updateDurationRunnable, 1000);
						}
						hideViewByStatu(device.status);
					}else if ("充电结束".equals(device.status)) {
						// Reaching "充电结束" here also sets lastAction to 11, so later polls take the
						// finished-charge branch and can detect the pile becoming idle.
						SoldeVelApplication.lastAction = 11;
						handler.sendEmptyMessage(0);
						handler.removeCallbacks(updateDurationRunnable);
						charge_record_device_number_tv.setText(device.deviceNumber);
						charge_plow_tv.setText(new StringBuilder().append(NumberFormatUtil.formatFloat((device.peakElecQuantity+device.normalElecQuantity+device.troughElecQuantity)/1000.0,"#.##")).append("度").toString());
						charge_record_had_charge_time_tv.setText(getTimer(device.chargeDuration));
						charge_start_at_tv.setText(device.chargeStartedAt);
						charge_finish_at_tv.setText(device.chargeFinishedAt);
		    				if (chargeRecord!=null) {
		    					if ("待支付".equals(chargeRecord.status)) {
		    						Intent intent = new Intent(getActivity(), ChargeRecordDetailActivity.class);
		    						intent.putExtra("order_number", chargeRecord.orderNumber);
		    						startActivity(intent);
		    						getActivity().overridePendingTransition(
		    								R.anim.slide_in_right, R.anim.slide_out_left);
								}
		    				}
						hideViewByStatu(device.status);
						}else if ("故障中".equals(device.status)) {
							handler.sendEmptyMessage(0);
							hideViewByStatu(device.status);
						}else if ("失去连接".equals(device.status)) {
							handler.sendEmptyMessage(0);
							hideViewByStatu(device.status);
						}
				  }else if ("none".equals(device.tryOccupyBy)) {//未被占用
					  // An idle free pile with a charge record resets to the scan panel and may
					  // open the unpaid record; polling continues with the same device number.
					  // After a finished charge (lastAction 11) it resets and restarts polling
					  // with no device. Otherwise the idle panel with unlock and reservation is
					  // shown.
					  if ("空闲中".equals(device.status)) {
						  if (chargeRecord!=null) {
							  SoldeVelApplication.lastAction = -1;
							  hideViewByStatu("other");
							  from = "";
							  if ("待支付".equals(chargeRecord.status)) {
								  Intent intent = new Intent(getActivity(), ChargeRecordDetailActivity.class);
								  intent.putExtra("order_number", chargeRecord.orderNumber);
								  startActivity(intent);
								  getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
							  }
						  }else if (SoldeVelApplication.lastAction==11) {
							  closeTime();
							  SoldeVelApplication.lastAction = -1;
							  hideViewByStatu("other");
							  deviceNumber = "";
							  startTime(0);
						  }else {
							  handler.sendEmptyMessage(0);
							  hideViewByStatu(device.status);
						  }
					  }else if ("失去连接".equals(device.status)) {
						  SoldeVelApplication.showToast("设备失去连接,请重新选择");
						  closeTime();
					  }else if ("故障中".equals(device.status)) {
						  SoldeVelApplication.showToast("设备故障,请重新选择");
						  closeTime();
					  }
				  }else if ("other".equals(device.tryOccupyBy)) {//已被别人占用
					  // The user is sent back to the scan panel and polling restarts with an empty
					  // device number; a record awaiting payment still opens its detail screen.
					  handler.sendEmptyMessage(0);
					  SoldeVelApplication.showToast("该桩已被别人占用");
					  closeTime();
					  hideViewByStatu("other");
					  deviceNumber = "";
					  startTime(0);
					  if (chargeRecord!=null) {
						  SoldeVelApplication.lastAction = -1;
						  from = "";
						  if ("待支付".equals(chargeRecord.status)) {
							  Intent intent = new Intent(getActivity(), ChargeRecordDetailActivity.class);
							  intent.putExtra("order_number", chargeRecord.orderNumber);
							  startActivity(intent);
							  getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						  }
					  }
				  }else {
					  handler.sendEmptyMessage(0);
					  hideViewByStatu("空闲中");
				  }
			  }else if (msg.what==2) {//自己启动解锁成功
				  SoldeVelApplication.lastAction = 1;
			  }else if (msg.what==3) {//预约成功
				  SoldeVelApplication.lastAction = 3;
			  }else if (msg.what==4) {//定时充电成功
				  SoldeVelApplication.lastAction = 6;
			  }else if (msg.what==5) {//启动充电成功
				  SoldeVelApplication.lastAction = 2;
				  lastChargeDuration = 0;
				  duration = 0;
			  }else if (msg.what==6) {//取消预约成功
				  SoldeVelApplication.lastAction = 4;
			  }else if (msg.what==7) {//结束预约
				  SoldeVelApplication.lastAction = 5;
			  }else if (msg.what==8) {//取消定时充电成功
				  SoldeVelApplication.lastAction = 7;
			  }else if (msg.what==9) {//结束定时充电
				  SoldeVelApplication.lastAction = 8;
			  }else if (msg.what==10) {//停止充电
				  SoldeVelApplication.lastAction = 10;
			  }else if (msg.what==15) {//没有设备信息时，待支付订单跳转详情
				  // Only a record awaiting payment leads anywhere; a null record or any other
				  // status changes nothing.
				  if (chargeRecord!=null) {
					  if ("待支付".equals(chargeRecord.status)) {
						  Intent intent = new Intent(getActivity(),
								  ChargeRecordDetailActivity.class);
						  intent.putExtra("order_number", chargeRecord.orderNumber);
						  startActivity(intent);
						  getActivity().overridePendingTransition(
								  R.anim.slide_in_right, R.anim.slide_out_left);
					  }
				  }
			  }
		  };
	  };
	  /**
	   * Advances the shown charge time by one second and posts itself again. onPause and the
	   * finished-charge branches remove it; every other start removes pending posts first, so two
	   * chains never overlap.
	   */
	  Runnable updateDurationRunnable = new Runnable() {
		    @Override
			public void run() {
				duration++;
				had_charge_time_tv.setText(getTimer(duration));
				handler.postDelayed(updateDurationRunnable, 1000);
			}
		};
		/**
		 * Receives scan-success broadcasts; created and registered in onResume and released in
		 * onDestroy.
		 */
		private MyReceiver myReceiver;
		/**
		 * 根据状态隐藏按钮
		 */
		private void hideViewByStatu(String status) {
			if ("空闲中".equals(status)) {//显示启动解锁和预约按钮，隐藏掉其他布局。
				if (charge_statu_iv!=null) {
					charge_statu_iv.setBackgroundResource(R.drawable.icon_device_available);
				}
				scanning_layout.setVisibility(View.GONE);
				device_number_and_address_layout.setVisibility(View.VISIBLE);
	    		deblock_and_reservation_layout.setVisibility(View.VISIBLE);
	    		cancel_book_and_finish_book_layout.setVisibility(View.GONE);
	    		charge_and_time_charge_layout.setVisibility(View.GONE);
	   		    cancel_time_and_finish_time_layout.setVisibility(View.GONE);
	   		    charging_layout.setVisibility(View.GONE);
	   		    charge_record_layout.setVisibility(View.GONE);
	   		 device_abnormal_layout.setVisibility(View.GONE);
			} else if ("占用中".equals(status)) {//显示定时充电和启动充电按钮，隐藏掉其他布局。
				if (charge_statu_iv!=null) {
					charge_statu_iv.setBackgroundResource(R.drawable.icon_device_occupying);
				}
				scanning_layout.setVisibility(View.GONE);
				device_number_and_address_layout.setVisibility(View.VISIBLE);
	    		deblock_and_reservation_layout.setVisibility(View.GONE);
	    		cancel_book_and_finish_book_layout.setVisibility(View.GONE);
	    		charge_and_time_charge_layout.setVisibility(View.VISIBLE);
	   		    cancel_time_and_finish_time_layout.setVisibility(View.GONE);
	   		    charging_layout.setVisibility(View.GONE);
	   		    charge_record_layout.setVisibility(View.GONE);
	   		 device_abnormal_layout.setVisibility(View.GONE);
			} else if ("预约中".equals(status)) {//显示取消预约和结束预约按钮，隐藏掉其他布局。
				if (charge_statu_iv!=null) {
					charge_statu_iv.setBackgroundResource(R.drawable.icon_device_booking);
				}
				scanning_layout.setVisibility(View.GONE);
				device_number_and_address_layout.setVisibility(View.VISIBLE);
	    		deblock_and_reservation_layout.setVisibility(View.GONE);
	    		cancel_book_and_finish_book_layout.setVisibility(View.VISIBLE);
	    		charge_and_time_charge_layout.setVisibility(View.GONE);
	   		    cancel_time_and_finish_time_layout.setVisibility(View.GONE);
	   		    charging_layout.setVisibility(View.GONE);
	   		    charge_record_layout.setVisibility(View.GONE);
	   		 device_abnormal_layout.setVisibility(View.GONE);
			} else if ("定时中".equals(status)) {//显示取消定时充电和结束定时充电按钮，隐藏掉其他布局。
				if (charge_statu_iv!=null) {
					charge_statu_iv.setBackgroundResource(R.drawable.icon_device_timing);
				}
				scanning_layout.setVisibility(View.GONE);
				device_number_and_address_layout.setVisibility(View.VISIBLE);
	    		deblock_and_reservation_layout.setVisibility(View.GONE);
	    		cancel_book_and_finish_book_layout.setVisibility(View.GONE);
	    		charge_and_time_charge_layout.setVisibility(View.GONE);
	   		    cancel_time_and_finish_time_layout.setVisibility(View.VISIBLE);
	   		    charging_layout.setVisibility(View.GONE);
	   		    charge_record_layout.setVisibility(View.GONE);
	   		 device_abnormal_layout.setVisibility(View.GONE);
			}else if ("充电中".equals(status)) {//显示充电中界面
				if (charge_statu_iv!=null) {
					charge_statu_iv.setBackgroundResource(R.drawable.icon_device_charging);
				}
				scanning_layout.setVisibility(View.GONE);
				device_number_and_address_layout.setVisibility(View.VISIBLE);
	    		deblock_and_reservation_layout.setVisibility(View.GONE);
	    		cancel_book_and_finish_book_layout.setVisibility(View.GONE);
	    		charge_and_time_charge_layout.setVisibility(View.GONE);
	   		    cancel_time_and_finish_time_layout.setVisibility(View.GONE);
	   		    charging_layout.setVisibility(View.VISIBLE);
	   		    charge_record_layout.setVisibility(View.GONE);
	   		 device_abnormal_layout.setVisibility(View.GONE);
			}else if ("充电结束".equals(status)) {//显示充电完成界面
				if (charge_statu_iv!=null) {
					charge_statu_iv.setBackgroundResource(R.drawable.icon_device_finished);
				}
				scanning_layout.setVisibility(View.GONE);
				device_number_and_address_layout.setVisibility(View.GONE);
	    		deblock_and_reservation_layout.setVisibility(View.GONE);
	    		cancel_book_and_finish_book_layout.setVisibility(View.GONE);
	    		charge_and_time_charge_layout.setVisibility(View.GONE);
	   		    cancel_time_and_finish_time_layout.setVisibility(View.GONE);
	   		    charging_layout.setVisibility(View.GONE);
	   		    charge_record_layout.setVisibility(View.VISIBLE);
	   		 device_abnormal_layout.setVisibility(View.GONE);
			}else if ("失去连接".equals(status)||"故障中".equals(status)) {//设备失去连接和故障
				if (charge_statu_iv!=null) {
					charge_statu_iv.setBackgroundResource(R.drawable.icon_device_not_conn);
				}
				if ("失去连接".equals(status)) {
					device_abnormal_explain_tv.setText("信号较差，已失去连接");
				}else if ("故障中".equals(status)) {
					// This branch reads the device field, so a device must already be set; an
					// empty faultType falls back to the lost-connection text.
					if (TextUtils.isEmpty(device.faultType)) {
						device_abnormal_explain_tv.setText("信号较差，已失去连接");
					}else {
						device_abnormal_explain_tv.setText(device.faultType);
					}
				}
				scanning_layout.setVisibility(View.GONE);
				device_number_and_address_layout.setVisibility(View.VISIBLE);
	    		deblock_and_reservation_layout.setVisibility(View.GONE);
	    		cancel_book_and_finish_book_layout.setVisibility(View.GONE);
	    		charge_and_time_charge_layout.setVisibility(View.GONE);
	   		    cancel_time_and_finish_time_layout.setVisibility(View.GONE);
	   		    charging_layout.setVisibility(View.GONE);
	   		    charge_record_layout.setVisibility(View.GONE);
	   		    device_abnormal_layout.setVisibility(View.VISIBLE);
			}else if ("other".equals(status)) {//显示 扫码界面，隐藏掉其他布局。
				if (charge_statu_iv!=null) {
					charge_statu_iv.setBackgroundResource(R.drawable.icon_device_none);
				}
				scanning_layout.setVisibility(View.VISIBLE);
				device_number_and_address_layout.setVisibility(View.GONE);
	    		deblock_and_reservation_layout.setVisibility(View.GONE);
	    		cancel_book_and_finish_book_layout.setVisibility(View.GONE);
	    		charge_and_time_charge_layout.setVisibility(View.GONE);
	   		    cancel_time_and_finish_time_layout.setVisibility(View.GONE);
	   		    charging_layout.setVisibility(View.GONE);
	   		    charge_record_layout.setVisibility(View.GONE);
	   		    device_abnormal_layout.setVisibility(View.GONE);
			}
		}

		/**
		 * 显示对应的对话框
		 */
		private void showDialog(final int type) {
			MyDialog.Builder alertDialog = new MyDialog.Builder(getActivity(), null);
			if (type==1) {
				alertDialog.setTitle(R.string.confirm_deblock);
				alertDialog.setMessage(R.string.confirm_deblock_hint);
			}else if (type==2) {
				alertDialog.setTitle(R.string.confirm_reservation);
				alertDialog.setMessage(R.string.confirm_reservation_hint);
			}else if (type==3) {
				alertDialog.setTitle(R.string.confirm_charge);
				alertDialog.setMessage(R.string.confirm_charge_hint);
			}else if (type==4) {
				alertDialog.setTitle(R.string.confirm_cancel_book);
				alertDialog.setMessage(R.string.confirm_cancel_book_hint);
			}else if (type==5) {
				alertDialog.setTitle(R.string.confirm_finish_book);
				alertDialog.setMessage(R.string.confirm_finish_book_hint);
			}else if (type==6) {
				alertDialog.setTitle(R.string.confirm_cancel_timing);
				alertDialog.setMessage(R.string.confirm_cancel_timing_hint);
			}else if (type==7) {
				alertDialog.setTitle(R.string.confirm_finish_timing);
				alertDialog.setMessage(R.string.confirm_finish_timing_hint);
			}else if (type==8) {
				alertDialog.setTitle(R.string.stop_charge_dialog_title);
				alertDialog.setMessage(R.string.stop_charge_dialog_title_message);
			}
			alertDialog.setPositiveButton(R.string.sure,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The keyboard is hidden before the dialog closes so it does not stay
							// over the fragment.
							hideKeyBoard();
							dialog.dismiss();
							if (device!=null) {
								 if (type==1) {
									debLock(device.deviceNumber);
								} else if (type==2) {
									reservation(device.deviceNumber);
								} else if (type==3) {
									startCharge(device.deviceNumber);
								} else if (type==4) {
									cancelBook(device.deviceNumber);
								} else if (type==5) {
									finishBook(device.deviceNumber);
								} else if (type==6) {
									cancelTiming(device.deviceNumber);
								} else if (type==7) {
									finishTiming(device.deviceNumber);
								} else if (type==8) {
									stopCharge(device.deviceNumber);
								}
							}
						}
					});
			alertDialog.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			alertDialog.create().show();
		}
		/**
		 * On confirm, the time held in the picker's dateStr must be more than three minutes ahead;
		 * otherwise a toast is shown and this listener does not dismiss the dialog, so the user
		 * can pick again. With no device, confirming does nothing.
		 */
		private void showTimeDialog() {
			View contentView = inflater.inflate(R.layout.select_date_and_time_layout, null);
			final DateAndTimePicker dateAndTimePicker = (DateAndTimePicker) contentView.findViewById(R.id.timepicker);
			MyDialog.Builder alertDialog = new MyDialog.Builder(getActivity(), null);
			alertDialog.setTitle(R.string.select_timing_charge_time);
			dateAndTimePicker.setDateString("");
			alertDialog.setContentView(contentView);
			alertDialog.setPositiveButton(R.string.sure,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (device!=null) {
								String started_at = dateAndTimePicker.dateStr;
								// Only a time that passes this check reaches timingCharge.
								if (isThreeMinuteAfterTime(started_at)) {
									hideKeyBoard();
									dialog.dismiss();
									timingCharge(device.deviceNumber,started_at);
								}else {
									 SoldeVelApplication.showToast(R.string.select_three_minute_after_time);
								}
							}
						}
					});
			alertDialog.setNegativeButton(R.string.cancle,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			alertDialog.create().show();
		}
		//隐藏当前焦点控件弹出的软键盘
		protected void hideKeyBoard() {
			InputMethodManager  inputMsg = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMsg.isActive()) {
				View curView = getActivity().getCurrentFocus();
					if (curView!=null) {
							inputMsg.hideSoftInputFromWindow(curView.getWindowToken(),0); //隐藏键盘  
					}
			}
		}
		/**
		 * 启动解锁
		 */
		private void debLock(String deviceNum) {
			loading.setVisibility(View.VISIBLE);
			DebLoclDeviceInvokeItem item = new DebLoclDeviceInvokeItem(deviceNum);
			HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0),
					new OnHttpRequestTextListener() {
						@Override
						public void OnProgress(long total_bytes, long downloaded_bytes) {
						}
						
						@Override
						public void OnFail(boolean isCache, String reason) {
							handler.sendEmptyMessage(0);
							 SoldeVelApplication.getInstance().showFailedReason(reason);
						}
						
						@Override
						public void OnSuccess(HttpInvokeItem item, boolean isCache,String cacheFilePath) {
							DebLoclDeviceInvokeItem.DebLoclDeviceResult result = ((DebLoclDeviceInvokeItem)item).getOutput();
							if (result!=null) {
								if (result.code==0) {//启动解锁成功
									 // Message 2 sets lastAction 1; the overlay stays up until a
									 // poll reports "占用中".
									 handler.sendEmptyMessage(2);
								}else {//启动解锁失败
									handler.sendEmptyMessage(0);
									 SoldeVelApplication.showToast(result.dialog);
								}
							}else {//启动解锁失败
								handler.sendEmptyMessage(0);
								 SoldeVelApplication.showToast(R.string.deblock_fail);
							}
						}
					});
		}
		/**
		 * 预约
		 */
		private void reservation(String deviceNum) {
			loading.setVisibility(View.VISIBLE);
			ReservationDeviceInvokeItem item = new ReservationDeviceInvokeItem(deviceNum);
			HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0),
					new OnHttpRequestTextListener() {
						@Override
						public void OnProgress(long total_bytes, long downloaded_bytes) {
						}
						
						@Override
						public void OnFail(boolean isCache, String reason) {
							handler.sendEmptyMessage(0);
							 SoldeVelApplication.getInstance().showFailedReason(reason);
						}
						
						@Override
						public void OnSuccess(HttpInvokeItem item, boolean isCache,String cacheFilePath) {
							ReservationDeviceInvokeItem.ReservationDeviceResult result = ((ReservationDeviceInvokeItem)item).getOutput();
							if (result!=null) {
								if (result.code==0) {//预约成功
									 // Message 3 sets lastAction 3, which a poll confirms by
									 // reporting "预约中".
									 handler.sendEmptyMessage(3);
								}else {//预约失败
									handler.sendEmptyMessage(0);
									 SoldeVelApplication.showToast(result.dialog);
								}
							}else {//预约失败
								handler.sendEmptyMessage(0);
								 SoldeVelApplication.showToast(R.string.reservation_fail);
							}
						}
					});
		}
		/**
		 * 定时充电
		 */
		private void timingCharge(String deviceNum,String started_at) {
			loading.setVisibility(View.VISIBLE);
			TimmingDeviceInvokeItem item = new TimmingDeviceInvokeItem(deviceNum,started_at);
			HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0),
					new OnHttpRequestTextListener() {
						@Override
						public void OnProgress(long total_bytes, long downloaded_bytes) {
						}
						
						@Override
						public void OnFail(boolean isCache, String reason) {
							handler.sendEmptyMessage(0);
							 SoldeVelApplication.getInstance().showFailedReason(reason);
						}
						
						@Override
						public void OnSuccess(HttpInvokeItem item, boolean isCache,String cacheFilePath) {
							TimmingDeviceInvokeItem.TimmingDeviceResult result = ((TimmingDeviceInvokeItem)item).getOutput();
							if (result!=null) {
								if (result.code==0) {//定时充电成功
									 // Message 4 sets lastAction 6, which stays pending while the
									 // pile reports "定时中".
									 handler.sendEmptyMessage(4);
								}else {//定时充电失败
									handler.sendEmptyMessage(0);
									 SoldeVelApplication.showToast(result.dialog);
								}
							}else {//定时充电失败
								handler.sendEmptyMessage(0);
								 SoldeVelApplication.showToast(R.string.timing_charge_fail);
							}
						}
					});
		}
		/**
		 * 启动充电
		 */
		private void startCharge(String deviceNum) {
			loading.setVisibility(View.VISIBLE);
			StartChargeInvokeItem item = new StartChargeInvokeItem(deviceNum);
			HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0),
					new OnHttpRequestTextListener() {
						@Override
						public void OnProgress(long total_bytes, long downloaded_bytes) {
						}
						
						@Override
						public void OnFail(boolean isCache, String reason) {
							handler.sendEmptyMessage(0);
							 SoldeVelApplication.getInstance().showFailedReason(reason);
						}
						
						@Override
						public void OnSuccess(HttpInvokeItem item, boolean isCache,String cacheFilePath) {
							StartChargeInvokeItem.StartChargeResult result = ((StartChargeInvokeItem)item).getOutput();
							if (result!=null) {
								if (result.code==0) {//启动充电成功
									 // Message 5 sets lastAction 2 and sets both duration counters
									 // to 0, so the first poll while charging always differs and
									 // resyncs from the server.
									 handler.sendEmptyMessage(5);
								}else {//启动充电失败
									handler.sendEmptyMessage(0);
									 SoldeVelApplication.showToast(result.dialog);
								}
							}else {//启动充电失败
								handler.sendEmptyMessage(0);
								 SoldeVelApplication.showToast(R.string.start_charge_fail);
							}
						}
					});
		}
		/**
		 * 取消预约
		 */
		private void cancelBook(String deviceNum) {
			loading.setVisibility(View.VISIBLE);
			CancleReservationDeviceInvokeItem item = new CancleReservationDeviceInvokeItem(deviceNum);
			HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0),
					new OnHttpRequestTextListener() {
						@Override
						public void OnProgress(long total_bytes, long downloaded_bytes) {
						}
						
						@Override
						public void OnFail(boolean isCache, String reason) {
							handler.sendEmptyMessage(0);
							 SoldeVelApplication.getInstance().showFailedReason(reason);
						}
						
						@Override
						public void OnSuccess(HttpInvokeItem item, boolean isCache,String cacheFilePath) {
							CancleReservationDeviceInvokeItem.CancleReservationResult result = ((CancleReservationDeviceInvokeItem)item).getOutput();
							if (result!=null) {
								if (result.code==0) {//取消预约成功
									 // Message 6 sets lastAction 4.
									 handler.sendEmptyMessage(6);
								}else {//取消预约失败
									handler.sendEmptyMessage(0);
									 SoldeVelApplication.showToast(result.dialog);
								}
							}else {//取消预约失败
								handler.sendEmptyMessage(0);
								 SoldeVelApplication.showToast(R.string.cancel_reservation_fail);
							}
						}
					});
		}
		/**
		 * 结束预约
		 */
		private void finishBook(String deviceNum) {
			loading.setVisibility(View.VISIBLE);
			FinishReservationDeviceInvokeItem item = new FinishReservationDeviceInvokeItem(deviceNum);
			HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0),
					new OnHttpRequestTextListener() {
						@Override
						public void OnProgress(long total_bytes, long downloaded_bytes) {
						}
						
						@Override
						public void OnFail(boolean isCache, String reason) {
							// Both callbacks here return early when the fragment has no activity
							// or it is finishing, so no handler message or toast is produced.
							if (getActivity() == null || getActivity().isFinishing()) {
								return;
							}
							handler.sendEmptyMessage(0);
							 SoldeVelApplication.getInstance().showFailedReason(reason);
						}
						
						@Override
						public void OnSuccess(HttpInvokeItem item, boolean isCache,String cacheFilePath) {
							if (getActivity() == null || getActivity().isFinishing()) {
								return;
							}
							FinishReservationDeviceInvokeItem.FinishReservationDeviceResult result = ((FinishReservationDeviceInvokeItem)item).getOutput();
							if (result!=null) {
								if (result.code==0) {//结束预约成功
									 // Message 7 sets lastAction 5.
									 handler.sendEmptyMessage(7);
								}else {//结束预约失败
									handler.sendEmptyMessage(0);
									 SoldeVelApplication.showToast(result.dialog);
								}
							}else {//结束预约失败
								handler.sendEmptyMessage(0);
								 SoldeVelApplication.showToast(R.string.finish_reservation_fail);
							}
						}
					});
		}
		/**
		 * 取消定时充电
		 */
		private void cancelTiming(String deviceNum) {
			loading.setVisibility(View.VISIBLE);
			CancleTimmingDeviceInvokeItem item = new CancleTimmingDeviceInvokeItem(deviceNum);
			HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0),
					new OnHttpRequestTextListener() {
						@Override
						public void OnProgress(long total_bytes, long downloaded_bytes) {
						}
						
						@Override
						public void OnFail(boolean isCache, String reason) {
							handler.sendEmptyMessage(0);
							 SoldeVelApplication.getInstance().showFailedReason(reason);
						}
						
						@Override
						public void OnSuccess(HttpInvokeItem item, boolean isCache,String cacheFilePath) {
							CancleTimmingDeviceInvokeItem.CancleTimmingDeviceResult result = ((CancleTimmingDeviceInvokeItem)item).getOutput();
							if (result!=null) {
								if (result.code==0) {//取消定时充电成功
									 // Message 8 sets lastAction 7.
									 handler.sendEmptyMessage(8);
								}else {//取消定时充电失败
									handler.sendEmptyMessage(0);
									 SoldeVelApplication.showToast(result.dialog);
								}
							}else {//取消定时充电失败
								handler.sendEmptyMessage(0);
								 SoldeVelApplication.showToast(R.string.cancel_timing_fail);
							}
						}
					});
		}
		/**
		 * 结束定时充电
		 */
		private void finishTiming(String deviceNum) {
			loading.setVisibility(View.VISIBLE);
			FinishTimmingDeviceInvokeItem item = new FinishTimmingDeviceInvokeItem(deviceNum);
			HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0),
					new OnHttpRequestTextListener() {
						@Override
						public void OnProgress(long total_bytes, long downloaded_bytes) {
						}
						
						@Override
						public void OnFail(boolean isCache, String reason) {
							// As in finishBook, both callbacks do nothing once the activity is
							// gone or finishing.
							if (getActivity() == null || getActivity().isFinishing()) {
								return;
							}
							handler.sendEmptyMessage(0);
							 SoldeVelApplication.getInstance().showFailedReason(reason);
						}
						
						@Override
						public void OnSuccess(HttpInvokeItem item, boolean isCache,String cacheFilePath) {
							if (getActivity() == null || getActivity().isFinishing()) {
								return;
							}
							FinishTimmingDeviceInvokeItem.FinishTimmingDeviceResult result = ((FinishTimmingDeviceInvokeItem)item).getOutput();
							if (result!=null) {
								if (result.code==0) {//结束定时充电成功
									 // Message 9 sets lastAction 8.
									 handler.sendEmptyMessage(9);
								}else {//结束定时充电失败
									handler.sendEmptyMessage(0);
									 SoldeVelApplication.showToast(result.dialog);
								}
							}else {//结束定时充电失败
								handler.sendEmptyMessage(0);
								 SoldeVelApplication.showToast(R.string.finish_timing_fail);
							}
						}
					});
		}
		/**
		 * 停止充电
		 */
		private void stopCharge(String deviceNum) {
			loading.setVisibility(View.VISIBLE);
			StopChargeInvokeItem item = new StopChargeInvokeItem(deviceNum);
			HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0),
					new OnHttpRequestTextListener() {
						@Override
						public void OnProgress(long total_bytes, long downloaded_bytes) {
						}
						
						@Override
						public void OnFail(boolean isCache, String reason) {
							handler.sendEmptyMessage(0);
							 SoldeVelApplication.getInstance().showFailedReason(reason);
						}
						
						@Override
						public void OnSuccess(HttpInvokeItem item, boolean isCache,String cacheFilePath) {
							StopChargeInvokeItem.StopChargeResult result = ((StopChargeInvokeItem)item).getOutput();
							if (result!=null) {
								if (result.code==0) {//停止充电成功
									 // Message 10 sets lastAction 10; the charging panel keeps
									 // running until a poll reports "充电结束".
									 handler.sendEmptyMessage(10);
								}else {//停止充电失败
									handler.sendEmptyMessage(0);
									 SoldeVelApplication.showToast(result.dialog);
								}
							}else {//停止充电失败
								handler.sendEmptyMessage(0);
								 SoldeVelApplication.showToast(R.string.stop_charge_fail);
							}
						}
					});
		}
		
		@Override
		public void onActivityResult(int requestCode, int resultCode,Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			getActivity();
			if(resultCode==Activity.RESULT_OK && RequestCodeEntity.REQUEST_SCANNING == requestCode){
				chargeRecord = (ChargeRecord) data.getSerializableExtra("charge_record");
				device = (Device) data.getSerializableExtra("device");
				from = "from_scanning";
				if (device!=null) {
					 handler.sendEmptyMessage(1);
					 startTime(0);
				}
			}
		}
		/**
		 * Stops the previous run first, so at most one timer polls at a time. delayTime is in
		 * seconds and the period is 3000 ms: startTime(0) polls at once and then every 3 s.
		 * Because closeTime sets both objects to null, each call builds a new Timer and TimerTask,
		 * which is required since a cancelled Timer or TimerTask cannot be scheduled again.
		 */
		private void startTime(int delayTime){
			closeTime();
			timerIsStop = false;
			if (timer==null) {
				timer = new Timer();
			}
			if (timerTask==null) {
				timerTask = new TimerTask() {
					@Override
					public void run() {
						getTactive(deviceNumber);
					}
				};
			}
			timer.schedule(timerTask, delayTime*1000, 3000);
		}
		/**
		 * Can be called repeatedly. It sets timerIsStop first so that responses already in flight
		 * are ignored, then cancels the timer and task and drops them; a poll already running
		 * still finishes its request.
		 */
		private void closeTime(){
			timerIsStop = true;
			if (timer!=null) {
				timer.cancel();
				timer = null;
			}
			if (timerTask!=null) {
				timerTask.cancel();
				timerTask = null;
			}
		}
		/**
		 * Splits a duration in seconds into hours, minutes and seconds: 3725 gives hour 1, minute
		 * (3725 % 3600) / 60 = 2 and second 5, each passed through DataUtils.getTempData2 and
		 * joined with colons. Hours are not wrapped at 24.
		 */
		private String getTimer(int duration){
			int ms = duration;
			int second = ms%60;
			int minute = (ms%3600)/60;
			int hour = ms/3600;
			return new StringBuilder().append(DataUtils.getTempData2(hour)).append(":").append(DataUtils.getTempData2(minute)).append(":").append(DataUtils.getTempData2(second)).toString();
		}
		
		/**
		 * Entry point for other screens: a non-null device is shown at once through message 1 and
		 * polling restarts for it; a null device ignores all three arguments.
		 */
		public void setData(Device device,ChargeRecord chargeRecord,String from){
			if (device!=null) {
				this.device = device;
				this.chargeRecord = chargeRecord;
				this.from = from;
				 handler.sendEmptyMessage(1);
				 startTime(0);
			}
		}
		private class MyReceiver extends BroadcastReceiver {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent!=null) {
					String action = intent.getAction();
					Log.e("e","action------------->>>"+action);
					// Only the scan-success action is acted on. Like onActivityResult it replaces
					// device and record and restarts polling, but it leaves the origin in from
					// unchanged.
					if ("com.soldevel.lianzhuang.SCANNING_CODE_SUCCESS_ACTION_FROM_CONTROL".equals(action)) {
						chargeRecord = (ChargeRecord) intent.getSerializableExtra("charge_record");
						device = (Device) intent.getSerializableExtra("device");
						if (device!=null) {
							 handler.sendEmptyMessage(1);
							 startTime(0);
						}
					}
				}
			}
		}
		/**
		 * Returns true only when startAt, parsed as "yyyy-MM-dd HH:mm", is more than 180000 ms
		 * after now. Exactly three minutes, an earlier time, or a string whose parse throws
		 * ParseException all give false. Example: at 10:00:30, a chosen 10:04 is 210 s ahead and
		 * passes, while 10:03 is 150 s ahead and is rejected.
		 */
		private boolean isThreeMinuteAfterTime(String startAt){
			//提取当前时间的毫秒数
			long curTime = System.currentTimeMillis();
			try {
				//提取传过来时间的毫秒数
				Date tagDate = DateTimeUtil.covertStringToDate(startAt, "yyyy-MM-dd HH:mm");
				if (tagDate.getTime()-curTime>3*60*1000) {
					return true;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return false;
		}
}
