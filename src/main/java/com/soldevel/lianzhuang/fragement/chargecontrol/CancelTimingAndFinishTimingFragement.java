/*
 * Shows a device that is on a charging timer and lets the user cancel or finish the timing after a
 * confirmation dialog. After either action it polls the device's state every five seconds until
 * the server reports the expected status, then hands control to another child fragment through the
 * listener. A confirmed button press runs cancelTiming or finishTiming, whose success posts
 * message 2 or 3. That message records the action in SoldeVelApplication.lastAction and restarts
 * polling, and each poll result posted as message 4 is matched against that action. The fields
 * device, chargeRecord, isHide and the timer pair are shared by the UI thread, the Timer thread
 * and the network callbacks.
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
import com.soldevel.lianzhuang.invokeitems.chargecontrol.CancleTimmingDeviceInvokeItem;
import com.soldevel.lianzhuang.invokeitems.chargecontrol.FinishTimmingDeviceInvokeItem;
import com.soldevel.lianzhuang.invokeitems.chargecontrol.GetTactiveInvokeItem;
import com.soldevel.cdotapp.weight.MyDialog;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.util.Timer;
import java.util.TimerTask;

public class CancelTimingAndFinishTimingFragement extends Fragment {

    private View view;
    private LayoutInflater inflater;
    private Button cancelTimingBtn;
    private Button finishTimingBtn;
    private IChargeControlFragementChildChangeListener chargeControlFragementChildChangeListener;
    private TimerTask timerTask;
    private Timer timer;
    private TextView deviceNumberTv;
    private TextView deviceAddressTv;
    private TextView startAtTv;
    private View loading;
    private TextView loadingTip;
    private boolean isHide = true;

    private ChargeRecord chargeRecord;
    private Device device;

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the fragment, so network
     * and Timer callbacks post here instead of touching views directly. Message 0 hides the
     * loading overlay, 1 fills the texts from device, 2 and 3 record the finished action and poll
     * at once, and 4 interprets a poll result.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
            } else if (msg.what == 1) {
                // device is not null-checked here; the only sender of message 1, setData, posts it
                // only after confirming device is non-null.
                deviceNumberTv.setText(device.deviceNumber);
                deviceAddressTv.setText(device.address);
                startAtTv.setText(device.timeStartedAt);
            } else if (msg.what == 2) {
                // 7 marks a completed cancel and 8 a completed finish. Because lastAction is a
                // static on the application class, the value is shared app-wide and is read back
                // by message 4.
                SoldeVelApplication.lastAction = 7;
                startTime(0);
            } else if (msg.what == 3) {
                SoldeVelApplication.lastAction = 8;
                startTime(0);
            } else if (msg.what == 4) {
                // "other" means another party holds the device: show its status text and switch to
                // child 0.
                if ("other".equals(device.tryOccupyBy)) {
                    handler.sendEmptyMessage(0);
                    SoldeVelApplication.showToast(device.status);
                    if (chargeControlFragementChildChangeListener != null) {
                        chargeControlFragementChildChangeListener.toChildFragement(0, device, chargeRecord);
                    }
                } else if ("none".equals(device.tryOccupyBy)) {
                    // With "none", only the status "空闲中" hides the overlay and switches to child
                    // 0; any other status leaves the overlay up while the timer keeps polling.
                    if ("空闲中".equals(device.status)) {
                        handler.sendEmptyMessage(0);
                        if (chargeControlFragementChildChangeListener != null) {
                            chargeControlFragementChildChangeListener.toChildFragement(0, device, chargeRecord);
                        }
                    }
                } else if ("self".equals(device.tryOccupyBy)) {
                    // With "self", the expected status depends on the last action. After a cancel
                    // (7), "占用中" leads to child 2; after a finish (8), "充电中" leads to child 3.
                    // "定时中" only hides the overlay, and any other status keeps it shown.
                    if (SoldeVelApplication.lastAction == 7) {
                        if ("占用中".equals(device.status)) {
                            handler.sendEmptyMessage(0);
                            if (chargeControlFragementChildChangeListener != null) {
                                chargeControlFragementChildChangeListener.toChildFragement(2, device, chargeRecord);
                            }
                        } else if ("定时中".equals(device.status)) {
                            handler.sendEmptyMessage(0);
                        }
                    } else if (SoldeVelApplication.lastAction == 8) {
                        if ("充电中".equals(device.status)) {
                            handler.sendEmptyMessage(0);
                            if (chargeControlFragementChildChangeListener != null) {
                                chargeControlFragementChildChangeListener.toChildFragement(3, device, chargeRecord);
                            }
                        } else if ("定时中".equals(device.status)) {
                            handler.sendEmptyMessage(0);
                        }
                    }
                }
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is cached, so inflation and listener setup run once per fragment instance. A
        // reused view must be detached from its previous parent, because a View can have only one
        // parent and adding it again would throw.
        if (view == null) {
            view = inflater.inflate(
                    R.layout.fragement_canceltiming_and_finishtiming, null);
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
        cancelTimingBtn = (Button) view.findViewById(R.id.cancel_timing_btn);
        finishTimingBtn = (Button) view.findViewById(R.id.finish_timing_btn);
        deviceNumberTv = (TextView) view.findViewById(R.id.device_number_tv);
        deviceAddressTv = (TextView) view.findViewById(R.id.device_address_tv);
        startAtTv = (TextView) view.findViewById(R.id.start_at_tv);
        loading = view.findViewById(R.id.loading);
        loadingTip = (TextView) view.findViewById(R.id.tip);
    }

    private void initListener() {
        cancelTimingBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Only the overlay text is set here; the overlay itself becomes visible later,
                // when the dialog's yes button starts the request.
                loadingTip.setText("正在取消定时");
                showDialog(1);
            }
        });
        finishTimingBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                loadingTip.setText("正在结束定时");
                showDialog(2);
            }
        });
    }

    /**
     * A null chargeRecord keeps the previous one, but a null device overwrites the field and
     * starts nothing. With a device, the texts are refreshed and polling starts with lastAction 8,
     * so a device already in "充电中" for this user moves straight to child 3.
     */
    public void setData(Device device, ChargeRecord chargeRecord) {

        this.device = device;
        if (chargeRecord != null) {
            this.chargeRecord = chargeRecord;
        }
        if (this.device != null) {
            handler.sendEmptyMessage(1);
            SoldeVelApplication.lastAction = 8;
            startTime(0);
        }
    }

    @Override
    public void onResume() {
        // Each resume restarts polling from a fresh Timer.
        startTime(0);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Stopping the timer and hiding the overlay means a paused screen issues no polls and no
        // spinner is left up. onStop repeats closeTime, which does nothing once both fields are
        // null.
        closeTime();
        handler.sendEmptyMessage(0);
        super.onPause();
    }

    @Override
    public void onStop() {
        closeTime();
        super.onStop();
    }

    private void cancelTiming(String deviceNum) {
        // The overlay stays visible after a successful request until message 4 sees the awaited
        // status, because message 2 only restarts polling.
        loading.setVisibility(View.VISIBLE);
        CancleTimmingDeviceInvokeItem item = new CancleTimmingDeviceInvokeItem(
                deviceNum);
        HttpRequestAsyncTaskQueue.getInstance().AddTask(
                new HttpTextAsyncTask(item).SetRequestType(0),
                new OnHttpRequestTextListener() {
                    @Override
                    public void OnSuccess(HttpInvokeItem item,
                                          boolean isCache, String cacheFilePath) {
                        CancleTimmingDeviceInvokeItem.CancleTimmingDeviceResult result = ((CancleTimmingDeviceInvokeItem) item)
                                .getOutput();
                        if (result != null) {
                            // Code 0 is success. Any other code shows the server-supplied dialog
                            // text, and a null output shows the fixed cancel failure string.
                            if (result.code == 0) {
                                handler.sendEmptyMessage(2);
                            } else {
                                handler.sendEmptyMessage(0);
                                SoldeVelApplication.showToast(result.dialog);
                            }
                        } else {
                            handler.sendEmptyMessage(0);
                            SoldeVelApplication.showToast(R.string.cancel_timing_fail);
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

    private void finishTiming(String deviceNum) {
        loading.setVisibility(View.VISIBLE);
        FinishTimmingDeviceInvokeItem item = new FinishTimmingDeviceInvokeItem(
                deviceNum);
        HttpRequestAsyncTaskQueue.getInstance().AddTask(
                new HttpTextAsyncTask(item).SetRequestType(0),
                new OnHttpRequestTextListener() {
                    @Override
                    public void OnSuccess(HttpInvokeItem item,
                                          boolean isCache, String cacheFilePath) {
                        // Results arriving after the activity is gone or finishing are dropped, so
                        // the handler never touches a dead screen.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        FinishTimmingDeviceInvokeItem.FinishTimmingDeviceResult result = ((FinishTimmingDeviceInvokeItem) item)
                                .getOutput();
                        if (result != null) {
                            if (result.code == 0) {
                                // Message 3 sets lastAction to 8, so polling then waits for "充电中".
                                handler.sendEmptyMessage(3);
                            } else {
                                handler.sendEmptyMessage(0);
                                SoldeVelApplication.showToast(result.dialog);
                            }

                        } else {
                            handler.sendEmptyMessage(0);
                            SoldeVelApplication.showToast(R.string.finish_timing_fail);
                        }
                    }

                    @Override
                    public void OnProgress(long total_bytes, long downloaded_bytes) {

                    }

                    @Override
                    public void OnFail(boolean isCache, String reason) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        handler.sendEmptyMessage(0);
                        SoldeVelApplication.getInstance().showFailedReason(reason);
                    }
                });
    }

    private void getTactive(String deviceNum) {
        GetTactiveInvokeItem item = new GetTactiveInvokeItem(deviceNum);
        HttpRequestAsyncTaskQueue.getInstance().AddTask(
                new HttpTextAsyncTask(item).SetRequestType(0),
                new OnHttpRequestTextListener() {
                    @Override
                    public void OnSuccess(HttpInvokeItem item,
                                          boolean isCache, String cacheFilePath) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // isHide starts as true, so every poll result is ignored until
                        // fragementShowOrHideStatuChange(false) has been called.
                        if (isHide) {
                            return;
                        }

                        GetTactiveInvokeItem.GetTactiveResult result = ((GetTactiveInvokeItem) item).getOutput();
                        if (result != null) {
                            if (result.code == 0) {
                                // chargeRecord is replaced even when the result carries none.
                                // device is replaced only when present; a missing device leaves
                                // message 4 unsent, so the overlay stays as it is.
                                chargeRecord = result.chargeRecord;
                                if (result.device != null) {
                                    device = result.device;
                                    handler.sendEmptyMessage(4);
                                }
                            } else {
                                // A nonzero code or an unreadable result shows the overlay and
                                // restarts polling with delay 0. This fires an immediate new poll
                                // and then continues every five seconds on a fresh Timer.
                                loading.setVisibility(View.VISIBLE);
                                startTime(0);
                            }
                        } else {
                            loading.setVisibility(View.VISIBLE);
                            startTime(0);
                        }
                    }

                    @Override
                    public void OnProgress(long total_bytes, long downloaded_bytes) {

                    }

                    @Override
                    public void OnFail(boolean isCache, String reason) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // A network failure hides the overlay and shows the reason but leaves the
                        // Timer running, so the next poll still happens five seconds later.
                        handler.sendEmptyMessage(0);
                        SoldeVelApplication.getInstance().showFailedReason(reason);
                    }
                });
    }

    public void setOnChargeControlFragementChildChangeListener(IChargeControlFragementChildChangeListener chargeControlFragementChildChangeListener) {
        // Without a listener, message 4 still hides the overlay but no child switch happens.
        this.chargeControlFragementChildChangeListener = chargeControlFragementChildChangeListener;
    }

    protected void hideKeyBoard() {
        // Assumes the fragment is attached, since getActivity() is dereferenced without a check.
        // The keyboard is hidden only when input is active and some view holds focus.
        InputMethodManager inputMsg = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (inputMsg.isActive()) {
            View curView = getActivity().getCurrentFocus();
            if (curView != null) {
                inputMsg.hideSoftInputFromWindow(
                        curView.getWindowToken(), 0);
            }
        }
    }

    /**
     * 确认取消定时(1)或结束定时(2)
     */
    private void showDialog(final int type) {
        // type is 1 for cancel and 2 for finish. Any other value gives a dialog with no title or
        // message whose yes button sends nothing.
        MyDialog.Builder alertDialog = new MyDialog.Builder((getActivity()), null);
        if (type == 1) {
            alertDialog.setTitle(R.string.confirm_cancel_timing);
            alertDialog.setMessage(R.string.confirm_cancel_timing_hint);
        } else if (type == 2) {
            alertDialog.setTitle(R.string.confirm_finish_timing);
            alertDialog.setMessage(R.string.confirm_finish_timing_hint);
        }

        alertDialog.setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hideKeyBoard();
                        dialog.dismiss();
                        // If device is null, confirming only closes the dialog and no request or
                        // overlay follows.
                        if (device != null) {
                            if (type == 1) {
                                cancelTiming(device.deviceNumber);
                            } else if (type == 2) {
                                finishTiming(device.deviceNumber);
                            }

                        }
                    }
                });
        alertDialog.setNegativeButton(R.string.no,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });
        alertDialog.create().show();

    }

    private void startTime(int dely) {
        // Must come first. A cancelled Timer cannot schedule again and a TimerTask cannot be
        // scheduled twice, so both are dropped here and the null checks below always build fresh
        // ones. While the fragment is paused nothing is started: onResume polls again.
        this.closeTime();
        if (!isResumed()) {
            return;
        }

        // After closeTime both fields are always null here; the Timer runs on its own background
        // thread, and getTactive there only enqueues a request.
        if (timer == null) {//轮询桩状态
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (device != null) {
                        getTactive(device.deviceNumber);
                    }
                }
            };
        }
        // dely is in seconds and is converted to milliseconds, while the period is fixed at 5000
        // ms. Every caller here passes 0, so the first poll starts immediately.
        timer.schedule(timerTask, dely * 1000, 5000L);
    }

    /**
     * Both Timer.cancel and TimerTask.cancel are needed, and the fields are nulled so startTime
     * builds new objects. Calling this again is a no-op.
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
     * Hiding stops polling and makes getTactive ignore any in-flight results. Showing only clears
     * the flag and does not restart the timer; polling resumes on the next setData, onResume, or
     * completed action.
     */
    public void fragementShowOrHideStatuChange(boolean isHide) {
        this.isHide = isHide;
        if (isHide) {
            closeTime();
        }
    }
}
