/*
 * Shows one charging device's number and address and lets the user unlock or reserve it after a
 * yes/no dialog. A confirmed action posts an HTTP request through the shared request queue, and a
 * code-0 answer records the action in the application-wide SoldeVelApplication.lastAction and
 * starts polling. A Timer requests the device state every 5 seconds. Each usable answer replaces
 * device and chargeRecord and is judged in the handler, which may ask the listener for another
 * child page. Polling runs from onResume to onPause and stops when the page is marked hidden, and
 * answers are dropped while isHide is true.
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
import com.soldevel.lianzhuang.invokeitems.chargecontrol.DebLoclDeviceInvokeItem;
import com.soldevel.lianzhuang.invokeitems.chargecontrol.GetTactiveInvokeItem;
import com.soldevel.lianzhuang.invokeitems.chargecontrol.ReservationDeviceInvokeItem;
import com.soldevel.cdotapp.weight.MyDialog;
import com.soldevel.library.listener.OnHttpRequestTextListener;
import com.soldevel.library.net.HttpInvokeItem;
import com.soldevel.library.net.HttpRequestAsyncTaskQueue;
import com.soldevel.library.net.HttpTextAsyncTask;

import java.util.Timer;
import java.util.TimerTask;

//充电管理界面之一，解锁与预约操作页面
public class DebLockAndOrderFragement extends Fragment {
    private Button deblockBtn;//解锁按钮
    private Button reservationBtn;//预约按钮
    private TextView deviceNumberTv;//设备编号
    private TextView deviceAddressTv;//设备地址
    private View loading;//加载圈
    private TextView loadingTip;//加载圈提示文字

    private View view;//根视图
    private Device device;//设备
    private ChargeRecord chargeRecord;//充电记录
    private IChargeControlFragementChildChangeListener chargeControlFragementChildChangeListener;//充电管理界面切换页面接口

    private LayoutInflater inflater;
    /**
     * Starts true, so every poll answer is dropped until fragementShowOrHideStatuChange(false) is
     * called; until then an accepted unlock or reservation cannot lead to another page.
     */
    private boolean isHide = true;

    //消息处理
    Handler handler = new Handler() {
        // Message codes: 0 hides the loading circle, 1 fills in the device fields, 2 and 3 follow
        // an accepted unlock or reservation, and 4 judges a fresh poll answer. The handler is
        // built with the no-argument constructor in a field initializer, so it runs on the looper
        // of the thread that constructs the fragment.
        @Override
        public void handleMessage(Message msg) {
            //停止加载圈
            if (msg.what == 0) {
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                //根据设备信息显示
            } else if (msg.what == 1) {
                // Needs initView to have run, since the text views are assigned there; setData
                // sends this message, so setData should come after onCreateView.
                deviceNumberTv.setText(device.deviceNumber);
                deviceAddressTv.setText(device.address);
                //私有桩预约按钮不可点击
                if ("私有".equals(device.type)) {
                    reservationBtn.setBackgroundResource(R.drawable.shape_button_gray_bg);
                    reservationBtn.setClickable(false);
                }
                //开始轮询
            } else if (msg.what == 2) {
                // Value 1 marks unlock as the last action; startTime cancels any running poll and
                // starts a new one that requests at once.
                SoldeVelApplication.lastAction = 1;
                startTime();
            } else if (msg.what == 3) {
                // Value 3 marks reservation; message 4 reads this value to decide which status
                // ends the wait.
                SoldeVelApplication.lastAction = 3;
                startTime();
            } else if (msg.what == 4) {
                //占用人不是自己
                if ("other".equals(device.tryOccupyBy)) {
                    // Someone else holds the device, so the loading circle is hidden, the status
                    // text is shown as a toast and the listener is asked for child page 0. A null
                    // tryOccupyBy fails every comparison in this branch chain and does nothing.
                    handler.sendEmptyMessage(0);
                    SoldeVelApplication.showToast(device.status);
                    if (chargeControlFragementChildChangeListener != null) {
                        chargeControlFragementChildChangeListener.toChildFragement(0, device, chargeRecord);
                    }
                } else if (!"none".equals(device.tryOccupyBy)) {

                    // For the user's own device the page changes only once the status matches the
                    // last action: occupied after an unlock goes to child page 2, and reserved
                    // after a reservation goes to page 4. Any other status waits for the next
                    // poll, and this handler never stops the timer.
                    if ("self".equals(device.tryOccupyBy) && SoldeVelApplication.lastAction == 1) {
                        if ("占用中".equals(device.status)) {
                            handler.sendEmptyMessage(0);
                            if (chargeControlFragementChildChangeListener != null) {
                                chargeControlFragementChildChangeListener.toChildFragement(2, device, chargeRecord);
                            }
                        }
                    } else if ("self".equals(device.tryOccupyBy) && SoldeVelApplication.lastAction == 3) {
                        if ("预约中".equals(device.status)) {
                            handler.sendEmptyMessage(0);
                            if (chargeControlFragementChildChangeListener != null) {
                                chargeControlFragementChildChangeListener.toChildFragement(4, device, chargeRecord);
                            }
                        }
                    }

                }
            }

        }

    };

    /**
     * The view is inflated once and kept in the field, so later calls return the same view with
     * its texts and listeners intact.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //第一次创建视图
        if (view == null) {
            view = inflater.inflate(R.layout.fragement_deblock_and_order, null);
            this.inflater = inflater;
            initView();
            initListener();
        }
        // A View may have only one parent, so it is detached from the previous container;
        // otherwise the new container would throw IllegalStateException when adding it.
        ViewGroup parents = (ViewGroup) view.getParent();
        if (parents != null) {
            parents.removeView(view);
        }
        return view;
    }

    private void initView() {
        deblockBtn = (Button) view.findViewById(R.id.deblock_btn);
        reservationBtn = (Button) view.findViewById(R.id.reservation_btn);
        deviceNumberTv = (TextView) view.findViewById(R.id.device_number_tv);
        deviceAddressTv = (TextView) view.findViewById(R.id.device_address_tv);
        loading = view.findViewById(R.id.loading);
        loadingTip = (TextView) view.findViewById(R.id.tip);
    }

    //解锁按钮，预约按钮事件
    private void initListener() {
        // Each button only sets the loading text and opens a confirmation; the request itself is
        // sent from the dialog's yes button.
        deblockBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                loadingTip.setText("正在启动解锁");
                showDialog(1);
            }
        });

        reservationBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                loadingTip.setText("正在预约");
                showDialog(2);
            }
        });
    }

    /**
     * A null chargeRecord keeps the previous record, while device is always replaced. With a null
     * device nothing is shown and no polling starts; otherwise the fields are refreshed and
     * polling restarts at once.
     */
    public void setData(Device device, ChargeRecord chargeRecord) {
        if (chargeRecord != null) {
            this.chargeRecord = chargeRecord;
        }
        this.device = device;
        if (this.device != null) {
            handler.sendEmptyMessage(1);
            startTime();
        }
    }

    //隐藏解锁按钮
    public void setCanShowDelockBtn(boolean canShowDelockBtn) {
        // deblockBtn is assigned in initView, so this must be called after onCreateView; the
        // button is set to GONE on every call.
        deblockBtn.setVisibility(View.GONE);
    }

    //解锁操作
    private void debLock(String deviceNum) {
        // The loading circle stays visible after an accepted request and through polling, until
        // message 0 is sent by a failure, by message 4 or by onPause.
        loading.setVisibility(View.VISIBLE);
        DebLoclDeviceInvokeItem item = new DebLoclDeviceInvokeItem(deviceNum);

        HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0),
                new OnHttpRequestTextListener() {

                    @Override
                    public void OnProgress(long total_bytes, long downloaded_bytes) {
                    }

                    @Override
                    public void OnSuccess(HttpInvokeItem item, boolean isCache,
                                          String cacheFilePath) {
                        DebLoclDeviceInvokeItem.DebLoclDeviceResult result = ((DebLoclDeviceInvokeItem) item).getOutput();
                        if (result != null) {
                            // Code 0 means the unlock was accepted. Any other code hides the
                            // loading circle and shows the server's dialog text, and a missing
                            // result falls back to the fixed unlock-failed string.
                            if (result.code == 0) {
                                handler.sendEmptyMessage(2);
                            } else {
                                handler.sendEmptyMessage(0);
                                SoldeVelApplication.showToast(result.dialog);
                            }
                        } else {
                            handler.sendEmptyMessage(0);
                            SoldeVelApplication.showToast(R.string.deblock_fail);
                        }
                    }

                    @Override
                    public void OnFail(boolean isCache, String reason) {
                        handler.sendEmptyMessage(0);
                        SoldeVelApplication.getInstance().showFailedReason(reason);
                    }
                });

    }

    //预约操作
    private void reservation(String deviceNum) {
        // Same flow as debLock, but success sends message 3 and a missing result shows the
        // reservation-failed string.
        loading.setVisibility(View.VISIBLE);
        ReservationDeviceInvokeItem item = new ReservationDeviceInvokeItem(deviceNum);

        HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0),
                new OnHttpRequestTextListener() {

                    @Override
                    public void OnProgress(long total_bytes, long downloaded_bytes) {
                    }

                    @Override
                    public void OnSuccess(HttpInvokeItem item, boolean isCache,
                                          String cacheFilePath) {
                        ReservationDeviceInvokeItem.ReservationDeviceResult result = ((ReservationDeviceInvokeItem) item).getOutput();
                        if (result != null) {
                            if (result.code == 0) {
                                handler.sendEmptyMessage(3);
                            } else {
                                handler.sendEmptyMessage(0);
                                SoldeVelApplication.showToast(result.dialog);
                            }
                        } else {
                            handler.sendEmptyMessage(0);
                            SoldeVelApplication.showToast(R.string.reservation_fail);
                        }
                    }

                    @Override
                    public void OnFail(boolean isCache, String reason) {
                        handler.sendEmptyMessage(0);
                        SoldeVelApplication.getInstance().showFailedReason(reason);
                    }
                });

    }

    /**
     * Runs on the timer's thread and only queues one status request; the answer arrives through
     * the listener below.
     */
    private void getTactive(String deviceNum) {
        GetTactiveInvokeItem item = new GetTactiveInvokeItem(deviceNum);

        HttpRequestAsyncTaskQueue.getInstance().AddTask(new HttpTextAsyncTask(item).SetRequestType(0),
                new OnHttpRequestTextListener() {

                    @Override
                    public void OnProgress(long total_bytes, long downloaded_bytes) {
                    }

                    @Override
                    public void OnSuccess(HttpInvokeItem item, boolean isCache,
                                          String cacheFilePath) {
                        // Answers that arrive while the page is marked hidden are dropped without
                        // touching any state.
                        if (isHide) {
                            return;
                        }
                        GetTactiveInvokeItem.GetTactiveResult result = ((GetTactiveInvokeItem) item).getOutput();
                        if (result != null) {
                            if (result.code == 0) {
                                // chargeRecord is replaced on every code-0 answer, even with null.
                                // device is replaced only when the answer includes one, and only
                                // then is message 4 sent.
                                chargeRecord = result.chargeRecord;
                                if (result.device != null) {
                                    device = result.device;
                                    handler.sendEmptyMessage(4);
                                }
                            } else {
                                // An error code or an empty answer shows the loading circle again
                                // and restarts the timer. The new task has no delay, so the next
                                // request goes out at once instead of 5 seconds later.
                                loading.setVisibility(View.VISIBLE);
                                startTime();
                            }
                        } else {
                            loading.setVisibility(View.VISIBLE);
                            startTime();
                        }
                    }

                    @Override
                    public void OnFail(boolean isCache, String reason) {
                        // The timer keeps running after a failed request, so polling retries on
                        // its normal 5-second period while the reason is shown.
                        handler.sendEmptyMessage(0);
                        SoldeVelApplication.getInstance().showFailedReason(reason);
                    }
                });

    }

    //设置充电管理界面切换fragement接口
    public void setOnChargeControlFragementChildChangeListener(IChargeControlFragementChildChangeListener chargeControlFragementChildChangeListener) {
        this.chargeControlFragementChildChangeListener = chargeControlFragementChildChangeListener;
    }

    //收回软键盘
    protected void hideKeyBoard() {
        // Uses getActivity, so it only works while the fragment is attached.
        InputMethodManager inputMsg = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMsg.isActive()) {
            View curView = getActivity().getCurrentFocus();
            if (curView != null) {
                inputMsg.hideSoftInputFromWindow(curView.getWindowToken(), 0);
            }
        }
    }

    private void showDialog(final int type) {
        // Type 1 builds the unlock confirmation and type 2 the reservation one. Any other type
        // shows a dialog with no title or message, and its yes button sends nothing.
        MyDialog.Builder alertDialog = new MyDialog.Builder(getActivity(), null);
        if (type == 1) {
            alertDialog.setTitle(R.string.confirm_deblock);
            alertDialog.setMessage(R.string.confirm_deblock_hint);
        } else if (type == 2) {
            alertDialog.setTitle(R.string.confirm_reservation);
            alertDialog.setMessage(R.string.confirm_reservation_hint);
        }
        alertDialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hideKeyBoard();
                dialog.dismiss();
                // If device is still null when the user confirms, the dialog closes and no request
                // is sent, though the loading text was already changed.
                if (device != null) {
                    if (type == 1) {
                        debLock(device.deviceNumber);
                    } else if (type == 2) {
                        reservation(device.deviceNumber);
                    }
                }

            }
        });
        alertDialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    /**
     * 轮询
     */
    private Timer timer;
    /**
     * Both are recreated on each start, because a cancelled Timer or TimerTask cannot be scheduled
     * again.
     */
    private TimerTask timerTask;

    private void startTime() {
        // Cancelling first leaves timer and timerTask null, so the checks below always create
        // fresh objects and only one poll timer is active per fragment.
        closeTime();
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // device is read on the timer thread at each run, so a device replaced by
                    // setData or by a poll answer is used from the next run on.
                    if (device != null) {
                        getTactive(device.deviceNumber);
                    }
                }
            };
        }
        // The first run has no delay and later runs follow every 5000 ms; a start at 0 s requests
        // at 0, 5 and 10 s until closeTime is called.
        timer.schedule(timerTask, 0, 5 * 1000);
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


    /**
     * Hiding stops polling. Showing only lets poll answers through again and does not restart the
     * timer; that is left to setData, onResume or an accepted action.
     */
    public void fragementShowOrHideStatuChange(boolean hide) {
        this.isHide = hide;
        if (hide) {
            closeTime();
        }
    }

    /**
     * Every resume starts polling, the first one included, even before setData has given a device;
     * each run is skipped while device is null.
     */
    @Override
    public void onResume() {
        super.onResume();
        startTime();
    }

    //暂停时停止轮询并隐藏加载圈
    @Override
    public void onPause() {
        super.onPause();
        closeTime();
        handler.sendEmptyMessage(0);
    }
}
