/*
 * Shows a chosen device's number and address with buttons to charge now or schedule a charge, then
 * polls the device until its state says which child screen comes next. A confirm dialog leads to
 * startCharge or timingCharge. Each one queues an HTTP request whose success posts a message that
 * records the action in SoldeVelApplication.lastAction and restarts polling. startTime runs
 * getTactive on a Timer every five seconds. Its results replace device and chargeRecord, and
 * message 4 maps tryOccupyBy, status and lastAction to a child index handed to the listener.
 * setData must supply the device before the buttons do anything, and polling only starts while the
 * fragment is resumed.
 */
package com.soldevel.lianzhuang.fragement.chargecontrol;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.soldevel.lianzhuang.invokeitems.chargecontrol.StartChargeInvokeItem;
import com.soldevel.lianzhuang.invokeitems.chargecontrol.TimmingDeviceInvokeItem;
import com.soldevel.lianzhuang.widget.view.DateAndTimePicker;
import com.soldevel.cdotapp.weight.MyDialog;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.util.Timer;
import java.util.TimerTask;

public class ChargeAndTimingChargeFragement extends Fragment {

    /**
     * Root view inflated once and kept across onCreateView calls, so the found widgets and their
     * click listeners survive when the fragment's view is recreated.
     */
    private View view;
    private TextView deviceNumberTv;
    private TextView deviceAddressTv;
    private TextView loadingTip;
    private Button timingChargeBtn;
    private Button chargeNowBtn;
    private View loading;

    /**
     * Saved from onCreateView for showTimeDialog, so the timing dialog can only be built after the
     * view exists.
     */
    private LayoutInflater inflater;

    /**
     * Set by setData and replaced by each successful poll in getTactive. While it is null, the
     * confirm dialogs do nothing and the timer task skips its request.
     */
    private Device device;
    private ChargeRecord chargeRecord;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Starts true, so poll results are ignored until fragementShowOrHideStatuChange(false) is
     * called.
     */
    private boolean isHide = true;
    private IChargeControlFragementChildChangeListener chargeControlFragementChildChangeListener;

    // 0: hide loading, 1: show device info, 2: charge started, 3: timing set, 4: device status polled
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Callbacks post message 0 instead of touching the view, so the change runs on the
            // thread whose looper this handler was created with.
            if (msg.what == 0) {
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
            } else if (msg.what == 1) {
                // The views may still be null if setData runs before onCreateView; the texts are
                // then skipped.
                if (device != null) {
                    if (deviceNumberTv != null) {
                        deviceNumberTv.setText(device.deviceNumber);
                    }
                    if (deviceAddressTv != null) {
                        deviceAddressTv.setText(device.address);
                    }
                    if (timingChargeBtn != null) {
                        // A device whose type is "公共" cannot be scheduled: the timing button is
                        // greyed and made unclickable, while charge-now stays available.
                        if ("公共".equals(device.type)) {
                            timingChargeBtn.setBackgroundResource(R.drawable.shape_button_gray_bg);
                            timingChargeBtn.setClickable(false);
                        }
                    }
                }
            } else if (msg.what == 2) {
                // lastAction 2 tells message 4 to expect "充电中" for a self-occupied device. Polling
                // restarts at once instead of waiting out the current 5 s period.
                SoldeVelApplication.lastAction = 2;
                startTime(0);
            } else if (msg.what == 3) {
                // Same for a scheduled charge: lastAction 6 makes message 4 wait for "定时中".
                SoldeVelApplication.lastAction = 6;
                startTime(0);
            } else if (msg.what == 4) {
                // Branch order matters. "other" and "none" return to child 0 whatever the status,
                // "self" is judged by lastAction, and "充电结束" is only examined when no earlier
                // branch matched. For example, tryOccupyBy "self" with lastAction 2 and status
                // "充电结束" enters the self branch and matches nothing, so nothing changes and
                // polling continues.
                if ("other".equals(device.tryOccupyBy)) {
                    handler.sendEmptyMessage(0);
                    // When another user holds the device, the status text itself is shown as the
                    // toast.
                    SoldeVelApplication.showToast(device.status);
                    if (chargeControlFragementChildChangeListener != null) {
                        chargeControlFragementChildChangeListener.toChildFragement(0, device, chargeRecord);
                    }
                } else if ("none".equals(device.tryOccupyBy)) {
                    handler.sendEmptyMessage(0);
                    if (chargeControlFragementChildChangeListener != null) {
                        chargeControlFragementChildChangeListener.toChildFragement(0, device, chargeRecord);
                    }
                } else if ("self".equals(device.tryOccupyBy) && SoldeVelApplication.lastAction == 2) {
                    if ("充电中".equals(device.status)) {
                        handler.sendEmptyMessage(0);
                        if (chargeControlFragementChildChangeListener != null) {
                            chargeControlFragementChildChangeListener.toChildFragement(3, device, chargeRecord);
                        }
                    } else if ("占用中".equals(device.status)) {
                        // Still occupied but not yet charging: only loading is hidden and no child
                        // switch happens, so the next poll checks again.
                        handler.sendEmptyMessage(0);
                    }
                } else if ("self".equals(device.tryOccupyBy) && SoldeVelApplication.lastAction == 6) {
                    if ("定时中".equals(device.status)) {
                        handler.sendEmptyMessage(0);
                        if (chargeControlFragementChildChangeListener != null) {
                            chargeControlFragementChildChangeListener.toChildFragement(6, device, chargeRecord);
                        }
                    } else if ("占用中".equals(device.status)) {
                        handler.sendEmptyMessage(0);
                    }
                } else if ("充电结束".equals(device.status)) {
                    handler.sendEmptyMessage(0);
                    // A finished charge goes to child 5 only when the last poll returned a charge
                    // record to show; otherwise it goes back to child 0.
                    if (chargeRecord != null) {
                        if (chargeControlFragementChildChangeListener != null) {
                            chargeControlFragementChildChangeListener.toChildFragement(5, device, chargeRecord);
                        }
                    } else {
                        if (chargeControlFragementChildChangeListener != null) {
                            chargeControlFragementChildChangeListener.toChildFragement(0, device, chargeRecord);
                        }
                    }
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragement_charge_timingcharge_order, null);
            this.inflater = inflater;
            initView();
            initListener();
        }

        ViewGroup parents = (ViewGroup) view.getParent();

        // A view can have only one parent. The cached view may still be attached to the previous
        // container, and returning it attached would make the framework's addView throw
        // IllegalStateException.
        if (parents != null) {
            parents.removeView(view);
        }
        return view;
    }

    private void initView() {
        timingChargeBtn = (Button) view.findViewById(R.id.timing_charge_btn);
        chargeNowBtn = (Button) view.findViewById(R.id.charge_now_btn);
        deviceNumberTv = (TextView) view.findViewById(R.id.device_number_tv);
        deviceAddressTv = (TextView) view.findViewById(R.id.device_address_tv);
        loading = view.findViewById(R.id.loading);
        loadingTip = (TextView) view.findViewById(R.id.tip);
    }

    private void initListener() {
        timingChargeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The tip is set before the dialog so the loading overlay shown by timingCharge
                // reads this text. Cancelling keeps the text but shows nothing.
                loadingTip.setText("正在定时");
                showTimeDialog();
            }
        });

        chargeNowBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                loadingTip.setText("正在启动充电");
                showDialog();
            }
        });
    }

    private void showDialog() {
        MyDialog.Builder alertDialog = new MyDialog.Builder(getActivity(), null);
        alertDialog.setTitle(R.string.confirm_charge);
        alertDialog.setMessage(R.string.confirm_charge_hint);
        alertDialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                hideKeyBoard();
                dialog.dismiss();
                // Without a device from setData, confirming only closes the dialog and no loading
                // is shown.
                if (device != null) {
                    startCharge(device.deviceNumber);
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

    private void showTimeDialog() {
        View contentView = inflater.inflate(R.layout.select_date_and_time_layout, null);
        final DateAndTimePicker dateAndTimePicker = (DateAndTimePicker) contentView.findViewById(R.id.timepicker);
        MyDialog.Builder alertDialog = new MyDialog.Builder(getActivity(), null);
        alertDialog.setTitle(R.string.select_timing_charge_time);
        dateAndTimePicker.setDateString("");
        alertDialog.setContentView(contentView);
        alertDialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                hideKeyBoard();
                dialog.dismiss();
                if (device != null) {
                    // The picker's dateStr is sent as started_at exactly as held; no format or
                    // range check happens here.
                    String started_at = dateAndTimePicker.dateStr;
                    Log.e("e", "timing------------>>>"+ started_at);
                    timingCharge(device.deviceNumber, started_at);
                }
            }
        });
        alertDialog.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    public void setData(Device device, ChargeRecord chargeRecord) {
        // A null record keeps the previous one, so a caller can refresh the device alone.
        if (chargeRecord != null) {
            this.chargeRecord = chargeRecord;
        }
        this.device = device;
        if (this.device != null) {
            // Each new device resets lastAction to 2, so until a timing request succeeds a
            // self-occupied device is judged against "充电中".
            SoldeVelApplication.lastAction = 2;
            // The first poll comes 10 s after this call (10 * 1000 ms), then every 5 s. If the
            // fragment is not resumed, startTime only cancels, and onResume polls immediately
            // later.
            startTime(10);
            handler.sendEmptyMessage(1);
        }
    }

    private void startCharge(String deviceNum) {
        // Loading stays visible after success; it is hidden only when a later poll reaches message
        // 4 and matches a branch that posts 0.
        loading.setVisibility(View.VISIBLE);
        final StartChargeInvokeItem item = new StartChargeInvokeItem(deviceNum);
        HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0), new OnHttpRequestTextListener() {

            @Override
            public void OnSuccess(HttpInvokeItem item, boolean isCache, String cacheFilePath) {
                StartChargeInvokeItem.StartChargeResult result = ((StartChargeInvokeItem) item).getOutput();
                if (result != null) {
                    // Code 0 means accepted. Any other code hides loading and shows the server's
                    // dialog text, and a null parsed result falls back to start_charge_fail.
                    if (result.code == 0) {
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(0);
                        SoldeVelApplication.showToast(result.dialog);
                    }
                } else {
                    handler.sendEmptyMessage(0);
                    SoldeVelApplication.showToast(R.string.start_charge_fail);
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

    private void timingCharge(String deviceNum, String started_at) {
        // Mirrors startCharge with TimmingDeviceInvokeItem, message 3 instead of 2, and
        // timing_charge_fail as the fallback text.
        loading.setVisibility(View.VISIBLE);
        final TimmingDeviceInvokeItem item = new TimmingDeviceInvokeItem(deviceNum, started_at);
        HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0), new OnHttpRequestTextListener() {

            @Override
            public void OnSuccess(HttpInvokeItem item, boolean isCache, String cacheFilePath) {
                TimmingDeviceInvokeItem.TimmingDeviceResult result = ((TimmingDeviceInvokeItem) item).getOutput();
                if (result != null) {
                    if (result.code == 0) {
                        handler.sendEmptyMessage(3);
                    } else {
                        handler.sendEmptyMessage(0);
                        SoldeVelApplication.showToast(result.dialog);
                    }
                } else {
                    handler.sendEmptyMessage(0);
                    SoldeVelApplication.showToast(R.string.timing_charge_fail);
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

    /**
     * The listener receives the child index chosen in message 4 (0, 3, 5 or 6) with the current
     * device and record. With no listener set, the handler only hides loading.
     */
    public void setOnChargeControlFragementChildChangeListener(IChargeControlFragementChildChangeListener chargeControlFragementChildChangeListener) {
        this.chargeControlFragementChildChangeListener = chargeControlFragementChildChangeListener;
    }

    protected void hideKeyBoard() {
        InputMethodManager inputMsg = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing is hidden when the input method is inactive or no view has focus.
        if (inputMsg.isActive()) {
            View curView = getActivity().getCurrentFocus();
            if (curView != null) {
                inputMsg.hideSoftInputFromWindow(curView.getWindowToken(), 0);
            }
        }
    }

    /**
     * Hiding stops polling at once. Showing only lets poll results through again and does not
     * restart the timer, which waits for onResume, setData or a successful request.
     */
    public void fragementShowOrHideStatuChange(boolean hide) {
        isHide = hide;
        if (hide) {
            closeTime();
        }
    }

    // Polls the device status every 5 seconds after the given delay in seconds
    private void startTime(int dely) {
        // Cancelling first keeps at most one polling timer alive. A cancelled Timer cannot be
        // scheduled again, and a TimerTask can be scheduled only once, so both are dropped and
        // rebuilt here. While the fragment is paused nothing is started: onResume polls again.
        closeTime();
        if (!isResumed()) {
            return;
        }
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {

                @Override
                public void run() {
                    // The task runs on the Timer's own background thread and only queues the
                    // request. It reads device on each tick, so a device replaced by setData or by
                    // a poll is used at the next run.
                    if (device != null) {
                        getTactive(device.deviceNumber);
                    }
                }
            };
        }
        // The delay is given in seconds and converted to ms, so dely 10 means the first run comes
        // after 10000 ms. Later runs follow 5000 ms after the previous one (fixed-delay). Requests
        // are queued, not awaited, so a slow response does not hold back the next poll.
        timer.schedule(timerTask, dely * 1000, 5000);
    }

    private void closeTime() {
        // Cancelling a Timer discards its scheduled tasks and ends its thread once any running
        // task finishes. Nulling the fields lets startTime build fresh ones.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private void getTactive(String deviceNum) {
        final GetTactiveInvokeItem item = new GetTactiveInvokeItem(deviceNum);
        HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0), new OnHttpRequestTextListener() {
            @Override
            public void OnSuccess(HttpInvokeItem item, boolean isCache, String cacheFilePath) {
                // Results arriving while hidden are dropped, including the device and record they
                // carry.
                if (isHide == false) {
                    GetTactiveInvokeItem.GetTactiveResult result = ((GetTactiveInvokeItem) item).getOutput();
                    if (result != null) {
                        if (result.code == 0) {
                            // chargeRecord is replaced even when the result has no device and may
                            // become null; only a non-null device triggers message 4.
                            chargeRecord = result.chargeRecord;
                            if (result.device != null) {
                                device = result.device;
                                handler.sendEmptyMessage(4);
                            }
                        } else {
                            // A non-zero code or a null result shows loading again and restarts
                            // polling at once, resetting the 5 s cadence. If the fragment is no
                            // longer resumed, this only stops the timer.
                            loading.setVisibility(View.VISIBLE);
                            startTime(0);
                        }
                    } else {
                        loading.setVisibility(View.VISIBLE);
                        startTime(0);
                    }
                }
            }

            @Override
            public void OnProgress(long total_bytes, long downloaded_bytes) {

            }

            @Override
            public void OnFail(boolean isCache, String reason) {
                // The UI is skipped when the activity is gone or finishing. Either way the timer
                // keeps running, so a failed poll is retried on the next tick.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    handler.sendEmptyMessage(0);
                    SoldeVelApplication.getInstance().showFailedReason(reason);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume polls immediately, which is how a charge or timing started before a pause
        // is picked up again.
        startTime(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling and hides loading through the handler; isHide is left unchanged.
        closeTime();
        handler.sendEmptyMessage(0);
    }
}
