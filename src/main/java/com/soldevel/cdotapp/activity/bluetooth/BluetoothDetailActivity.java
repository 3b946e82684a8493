/*
 * Detail screen for one charger. It reads deviceNumber, mac and bind status from the starting
 * intent, sets up CDBleClient for that device, and reconnects automatically when the saved
 * last-selected device matches. On connect, the ConnectListener shows the charge, timed-charge and
 * upgrade rows and saves the device as selected. It also posts a handler message that queries
 * system info 2 s later to show the timed window. On disconnect it hides those rows, clears the
 * saved selection and broadcasts "ble_disconnect" to the base-class receiver. Clicks route into
 * the base-class charge flows. Results from the bind and subscribe screens update the bind state
 * or send a new timed-charge window.
 */
package com.soldevel.cdotapp.activity.bluetooth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldevel.bluetooth.library.CDBleClient;
import com.soldevel.bluetooth.library.listener.ConnectListener;
import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.personal.BindDeviceActivity;
import com.soldevel.cdotapp.activity.personal.SubscribeChargeActivity;
import com.soldevel.cdotapp.activity.view.bluetooth.BluetoothDetailActivityView;
import com.soldevel.cdotapp.common.CommonRequestCode;
import com.soldevel.cdotapp.presenter.bluetooth.BlueToothDetailActivityPresenter;
import com.soldevel.cdotapp.weight.PercentLinearLayout;

public class BluetoothDetailActivity extends  BluetoothBaseActivity<BlueToothDetailActivityPresenter,BluetoothDetailActivityView> implements BluetoothDetailActivityView {

    @BindView(R.id.middle_text_tv)
    TextView middleTextTv;
    @BindView(R.id.top_bottom_line)
    View topBottomLine;
    @BindView(R.id.not_bind_layout)
    LinearLayout notBindLayout;
    @BindView(R.id.match_status_tv)
    TextView matchStatusTv;
    @BindView(R.id.begin_match_btn)
    ImageView beginMatchBtn;
    @BindView(R.id.line1)
    RelativeLayout line1;
    @BindView(R.id.charging_layout)
    RelativeLayout chargingLayout;
    @BindView(R.id.line2)
    RelativeLayout line2;
    @BindView(R.id.timer_charging_layout)
    RelativeLayout timerChargingLayout;
    @BindView(R.id.line3)
    RelativeLayout line3;
    @BindView(R.id.remote_upgrade_layout)
    RelativeLayout remoteUpgradeLayout;

    @BindView(R.id.had_bind_layout)
    PercentLinearLayout hadBindLayout;

    @BindView(R.id.timer_tv)
    TextView timer_tv;

    /**
     * Set true only by connectSuccess and false on any disconnect, so connectDeviceIfNeeded skips
     * connecting while a link is up. It is still false while a connect is pending.
     */
    private boolean mConnected = false;

    // 连接成功后延时查询系统信息
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only what 1 is handled. connectSuccess posts it and onDestroy removes it.
            // querySystemInfo(0) only refreshes timer_tv.
            if(msg.what == 1){
                querySystemInfo(0);
            }
        }
    };

    @Override
    protected BlueToothDetailActivityPresenter initPresenter() {
        return new BlueToothDetailActivityPresenter(this);
    }

    @Override
    protected void initView() {

        Bundle bundle = getIntent().getExtras();

        // Keys are "deviceNumber", "mac" and "status". Without extras the fields keep their empty
        // defaults and status stays false.
        if(bundle != null){
            deviceNumber = bundle.getString("deviceNumber");
            mMac = bundle.getString("mac");
            status = bundle.getBoolean("status");
        }
        matchStatusTv.setVisibility(View.GONE);
        middleTextTv.setText(deviceNumber);

        showHadBindLayout(status);

        // init comes before autoConnect because autoConnect may call connect on the client right
        // away.
        CDBleClient.getInstance().init(mMac,deviceNumber);
        autoConnect();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bluetooth_detail;
    }

    @OnClick({R.id.back, R.id.begin_match_btn, R.id.charging_layout, R.id.timer_charging_layout, R.id.remote_upgrade_layout,R.id.go_bind_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.begin_match_btn:
                // The button's selected state acts as the connect toggle: selecting starts a
                // connect, and deselecting hides the rows and disconnects. connectSuccess and the
                // disconnect callback also set it, keeping it in step with the link.
                view.setSelected(!view.isSelected());
                if(view.isSelected()){
                    connectDeviceIfNeeded();
                }else{
                    matchStatusTv.setVisibility(View.GONE);
                    showMatchedLayout(false);
                    disconnectDevice();
                }
                break;
            case R.id.charging_layout:
                // 0 starts charging now; 1 goes through the system info query to the subscribe
                // screen.
                startChargeBefore(0);
                break;
            case R.id.timer_charging_layout:
                startChargeBefore(1);
                break;
            case R.id.go_bind_tv:
                toBindDeviceActivity();
                break;
            case R.id.remote_upgrade_layout:
                Bundle bundle = new Bundle();
                bundle.putString("deviceNumber",deviceNumber);
                openActivity(RemoteUpgradeActivity.class,bundle);
                break;
        }
    }


    @Override
    protected void toSubscribeChargeActivity() {
        Bundle bundle = new Bundle();
        // Opens the subscribe screen with the stored window, which may be null if no charge-mode-1
        // reply has come. The chosen times come back through onActivityResult.
        bundle.putInt("from",1);
        bundle.putString("deviceNumber",deviceNumber);
        bundle.putString("chargeStartTime",chargeStartTime);
        bundle.putString("chargeFinishTime",chargeFinishTime);
        openActivityForResult(SubscribeChargeActivity.class,CommonRequestCode.REQUEST_SUBSCRIBE_CHARGE,bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after the base onResume has registered the disconnect receiver.
        CDBleClient.getInstance().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnects, tears down the client, then drops any pending delayed query so it does not
        // fire after the screen is gone.
        disconnectDevice();
        CDBleClient.getInstance().destroy();

        handler.removeMessages(1);
        handler = null;
    }

    @Override
    public void showHadBindLayout(boolean hadBind) {
        if (hadBind) {
            hadBindLayout.setVisibility(View.VISIBLE);
            notBindLayout.setVisibility(View.GONE);
        } else {
            hadBindLayout.setVisibility(View.GONE);
            notBindLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMatchedLayout(boolean isMatch) {
        // One flag drives all six rows, so they appear and disappear together.
        int type = isMatch? View.VISIBLE : View.GONE;
        line1.setVisibility(type);
        line2.setVisibility(type);
        line3.setVisibility(type);
        chargingLayout.setVisibility(type);
        timerChargingLayout.setVisibility(type);
        remoteUpgradeLayout.setVisibility(type);
    }

    @Override
    public void toBindDeviceActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("deviceNumber",deviceNumber);

        openActivityForResult(BindDeviceActivity.class,CommonRequestCode.REQUEST_BIND_DEVICE,bundle);
    }

    @Override
    protected void refreshChargeTime() {

        // The window is shown only when both ends are non-empty; otherwise timer_tv keeps its
        // previous text.
        if(!TextUtils.isEmpty(chargeStartTime) && !TextUtils.isEmpty(chargeFinishTime)){
            timer_tv.setText(chargeStartTime + "-" +chargeFinishTime);
        }
    }

    private void autoConnect(){
        String value = (String) MyApplication.getVlaue("selectBluetoothName","");
        String value1 = (String) MyApplication.getVlaue("selectBluetoothAddress","");

        // Auto-connects only when both saved values are set and equal this screen's device number
        // and MAC. The disconnect callback clears them, so a device that dropped its link is not
        // reconnected on the next visit.
        if(!TextUtils.isEmpty(value)&&!TextUtils.isEmpty(value1)){
            if(value.equals(deviceNumber) && value1.equals(mMac)){
                connectDeviceIfNeeded();
                beginMatchBtn.setSelected(true);
            }
        }
    }

    private void connectDeviceIfNeeded() {

        if (!mConnected) {
            connectDevice();
        }
    }

    private ConnectListener connectListener = new ConnectListener() {
        @Override
        public void onResponse(int responseCode) {

        }

        @Override
        public void onStatusChange(int status) {
            // Only 32 and 48 are acted on; any other status is ignored.
            switch (status) {
                case 32://已连接
                    connectSuccess();
                    break;
                case 48://已断开
                    mConnected = false;
                    beginMatchBtn.setSelected(false);
                    showMatchedLayout(false);
                    matchStatusTv.setText(R.string.bluetooth_disconnect);
                    // Sends "ble_disconnect", the action the base-class receiver listens for. The
                    // saved selection is then cleared so autoConnect will not pick this device
                    // next time.
                    sendBroadCast("ble_disconnect");
                    MyApplication.putValue("selectBluetoothName","");
                    MyApplication.putValue("selectBluetoothAddress","");
                    break;
            }

        }
    };

    private void connectDevice() {

        // Shows the in-progress text; the outcome arrives through connectListener.
        matchStatusTv.setVisibility(View.VISIBLE);
        matchStatusTv.setText(R.string.in_the_match);
        CDBleClient.getInstance().connect(connectListener);
    }

    private void connectSuccess(){
        // Removing any queued message first means repeated connect events give a single query,
        // 2000 ms after the last one.
        handler.removeMessages(1);
        mConnected = true;
        matchStatusTv.setVisibility(View.VISIBLE);
        matchStatusTv.setText(R.string.match_success);
        beginMatchBtn.setSelected(true);
        showMatchedLayout(true);
        MyApplication.putValue("selectBluetoothName",deviceNumber);
        MyApplication.putValue("selectBluetoothAddress",mMac);
        handler.sendEmptyMessageDelayed(1,2000);
    }

    private void disconnectDevice() {
        // The flag is cleared at once instead of waiting for the 48 callback, so the next toggle
        // can connect again.
        mConnected = false;

        CDBleClient.getInstance().disconnect();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result changes nothing.
        if(resultCode != RESULT_OK){
            return;
        }

        if(requestCode == CommonRequestCode.REQUEST_BIND_DEVICE){
            // A successful bind switches to the bound layout without reloading the screen.
            status = true;
            showHadBindLayout(status);
        }else if(requestCode == CommonRequestCode.REQUEST_SUBSCRIBE_CHARGE){

            if(data == null){
                return;
            }

            String startTime = data.getStringExtra("startTime");
            String endTime = data.getStringExtra("endTime");
            // The window is shown before it is sent, so the text updates even if timeCharge fails
            // and only toasts.
            timer_tv.setText(startTime + "-" +endTime);
            timeCharge(startTime,endTime);

        }
    }
}
