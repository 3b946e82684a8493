/*
 * Shared base for Bluetooth charger screens. It wraps CDBleClient requests (status read, start
 * charge, timed charge, system info query) in WriteListener callbacks. Each result leads to a
 * toast, to BlueToothChargingActivity, or to hooks that subclasses override. Each listener has two
 * callbacks: onResponse gets a send code, where any value other than 100 is treated as failure,
 * and onReceive gets the parsed reply. deviceNumber, mMac, status and the charge times are state
 * that subclasses fill in and this class reads. A receiver registered on the first onResume and
 * removed in onDestroy turns the "ble_disconnect" broadcast into a call to bleDisconnect.
 */
package com.soldevel.cdotapp.activity.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.soldevel.bluetooth.library.CDBleClient;
import com.soldevel.bluetooth.library.listener.WriteListener;
import com.soldevel.bluetooth.library.response.QuerySysInfoResponse;
import com.soldevel.bluetooth.library.response.ReadStatusResponse;
import com.soldevel.bluetooth.library.response.StartChargeResponse;
import com.soldevel.bluetooth.library.response.TimeChargeResponse;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.presenter.BasePresenter;
import com.soldevel.cdotapp.weight.toast.Toasty;

public abstract class BluetoothBaseActivity<P extends BasePresenter,V extends BaseView> extends BaseActivity<P, V>{

    /**
     * Charger device number, empty until a subclass sets it. It is passed to the charging screen
     * under the key "device_number".
     */
    protected String deviceNumber = "";
    protected String mMac = "";
    /**
     * Bind state set by subclasses; this class only holds it.
     */
    protected boolean status = false;

    /**
     * Timed-charge window read back by querySystemInfo when the reply's charge mode is 1. Both
     * stay null until such a reply arrives.
     */
    protected String chargeStartTime;
    protected String chargeFinishTime;
    private MyReceiver myReceiver;

    @Override
    protected void onResume() {
        super.onResume();
        // The null check stops repeated onResume calls from registering a second receiver. The
        // receiver stays registered while paused and is only removed in onDestroy.
        if(myReceiver == null){
            myReceiver = new MyReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ble_disconnect");

            //系统版本不低于 Android 13(API 33) 时需指定接收器不导出
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){

                registerReceiver(myReceiver, intentFilter,Context.RECEIVER_NOT_EXPORTED);
            }else{
                registerReceiver(myReceiver, intentFilter);
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(myReceiver != null){
            unregisterReceiver(myReceiver);
            myReceiver = null;
        }

    }

    /**
     * Hook run when the disconnect broadcast arrives; by default it shows a short toast.
     */
    protected void bleDisconnect(){
        showToast(Toast.LENGTH_SHORT,"蓝牙已断开");
    }

    //判断是否充电中
    protected void startChargeBefore(final int type){
        CDBleClient.getInstance().readStatus(new WriteListener<ReadStatusResponse>() {
            @Override
            public void onResponse(int code) {
                    responseCodeHandle(code);
            }

            @Override
            public void onReceive(ReadStatusResponse response) {
                if(response.getCode() == 0){
                    switch (response.getStatus()){
                        case "充电中"://充电中
                            toChargingActivity();
                            break;
                        default:
                                if(type == 0){
                                    startCharge();
                                }else{
                                        querySystemInfo(1);
                                }
                            break;
                    }
                }
            }
        });
    }

    /**
     * A zero reply code opens the charging screen. Otherwise the device's error message is
     * toasted, if it has one.
     */
    protected void startCharge(){
        CDBleClient.getInstance().startCharge(new WriteListener<StartChargeResponse>() {
            @Override
            public void onResponse(int code) {
                responseCodeHandle(code);
            }

            @Override
            public void onReceive(StartChargeResponse response) {
                if(response.getCode() == 0){
                    toChargingActivity();
                }else if(!TextUtils.isEmpty(response.getErrorMsg())){
                    showToast(Toast.LENGTH_SHORT,response.getErrorMsg());
                }
            }
        });
    }

    protected void timeCharge(final String startTime, final String endTime){
        // Any exception thrown while building or sending the request is shown as a toast with its
        // message instead of propagating.
        try {
            CDBleClient.getInstance().timeCharge(startTime, endTime, new WriteListener<TimeChargeResponse>() {
                @Override
                public void onResponse(int code) {
                    responseCodeHandle(code);
                }

                @Override
                public void onReceive(TimeChargeResponse response) {
                    if(response.getCode() == 0){
                        showToast(Toast.LENGTH_SHORT,"定时充电发送成功");
                    }
                }
            });
        }catch (Exception e){
            showToast(Toast.LENGTH_SHORT,e.getMessage());
        }
    }

    /**
     * toSubscribeCharge 1 means the result should lead to the subscribe-charge screen. 0 means
     * only refresh the shown charge time.
     */
    protected void querySystemInfo(final int toSubscribeCharge){
        CDBleClient.getInstance().querySysInfo(new WriteListener<QuerySysInfoResponse>() {
            @Override
            public void onResponse(int code) {
                    // A failed send (code other than 100) with toSubscribeCharge 1 still opens the
                    // subscribe screen, with whatever times were stored before.
                    if(code != 100 && toSubscribeCharge == 1){
                        toSubscribeChargeActivity();
                    }
            }

            @Override
            public void onReceive(QuerySysInfoResponse response) {
                   if(response.getCode() == 0){
                        // Times are stored only in charge mode 1, so a reply in any other mode
                        // leaves earlier values in place.
                        if(response.getChargeModeInt() == 1){
                            chargeStartTime = response.getChargeStartTime();
                            chargeFinishTime = response.getChargeFinishTime();
                            if(toSubscribeCharge == 0){
                                refreshChargeTime();
                            }
                        }
                   }

                    // This sits outside the code check, so the subscribe screen opens even when
                    // the reply code is non-zero.
                    if(toSubscribeCharge == 1){
                        toSubscribeChargeActivity();
                    }
            }
        });
    }

    /**
     * Empty hooks for subclasses. The detail screen overrides toSubscribeChargeActivity and
     * refreshChargeTime.
     */
    protected void toSubscribeChargeActivity(){

    }

    protected void refreshChargeTime(){

    }

    protected void stopCharge(){

    }

    /**
     * Shared onResponse handler: 100 is silent, and every other code shows a "send failed" toast.
     */
    protected void responseCodeHandle(int responseCode){
        if(responseCode != 100){

            showToast(Toast.LENGTH_SHORT,"发送失败");
        }
    }


    /**
     * The charging screen receives the device number under "device_number", not the "deviceNumber"
     * key used by other screens.
     */
    private void toChargingActivity(){
        Bundle bundle = new Bundle();
        bundle.putString("device_number",deviceNumber);
        openActivity(BlueToothChargingActivity.class,bundle);
    }

    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Null intents and any action other than "ble_disconnect" are ignored.
            if(intent == null){
                return;
            }

            if("ble_disconnect".equals(intent.getAction())){
                bleDisconnect();
                return;
            }
        }
    }

    @Override
    public void showToast(int duration, int text) {
        // A resource id of 0 or below means no text, so nothing is shown. The duration argument is
        // not passed to Toasty.
        if(text > 0){
            Toasty.INSTANCE.normal(this, text).show();
        }
    }

    @Override
    public void showToast(int duration, final String text) {
        // Null or empty text shows nothing, so callers can pass device error messages straight
        // through.
        if(!TextUtils.isEmpty(text)){
            Toasty.INSTANCE.normal(this, text).show();
        }
    }
}
