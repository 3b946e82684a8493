/*
 * Shows a device-not-connected screen with a dismiss icon and a call-customer button. The optional
 * "show_dismiss_iv" extra (default true) decides whether the user may leave: when it is false, the
 * icon is hidden and both icon clicks and the back key are swallowed. The screen finishes itself
 * when a broadcast with the reconnection action arrives. The receiver for it is registered in
 * onResume and unregistered in onDestroy. The call button runs accessCallPhonePermission, and a
 * permission result with request code 3 leads to callCustomerServicePhone.
 */
package com.soldevel.cdotapp.activity.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.BaseActivity;
import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.presenter.BasePresenter;

public class DeviceNotConActivity extends BaseActivity<BasePresenter,BaseView>{
    private boolean showDismissIv=true;

    ImageView dismissDialogIv;
    private MyReceiver myReceiver;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_not_con;
    }

    @Override
    protected void initView() {
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            showDismissIv=bundle.getBoolean("show_dismiss_iv",true);
        }
        if(!showDismissIv){
            dismissDialogIv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    public void onClick(View view){
        switch (view.getId()){
            case R.id.dismiss_dialog_iv:
                if(!showDismissIv){
                    return;
                }
                this.finish();
                break;
            case R.id.call_customer_btn:
                accessCallPhonePermission();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //注册广播
        if(myReceiver==null) {
            // The null check above keeps repeated resumes from registering a second receiver.
            IntentFilter intentFilter = new IntentFilter();
            myReceiver = new MyReceiver();
            intentFilter.addAction("com.soldevel.cdotapp.DEVICE_RECONNECTIONED_AND_RECHARGE");
            // From API 33 the flag RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from
            // within this app.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(myReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            }else{
                registerReceiver(myReceiver, intentFilter);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard skips unregistering when onResume never ran and no receiver exists.
        if(myReceiver!=null) {
            unregisterReceiver(myReceiver);
        }
    }

    //按键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the dismiss icon hidden, returning true consumes the back key, so the screen can
        // only close through the reconnection broadcast.
        if(keyCode==KeyEvent.KEYCODE_BACK&&!showDismissIv) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    //获取权限结果
    @Override
    protected void accessPerimissionResult(int requestCode) {
        super.accessPerimissionResult(requestCode);
        // Only request code 3 starts the call; other codes get just the base handling.
        if(requestCode==3){
            callCustomerServicePhone();
        }
    }
    //广播接收机，收到后销毁界面
    class MyReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or an empty action is ignored rather than compared.
            if(intent==null){
                return;
            }
            String action=intent.getAction();
            if(TextUtils.isEmpty(action)){
                return;
            }
            if(action.equals("com.soldevel.cdotapp.DEVICE_RECONNECTIONED_AND_RECHARGE")){
                DeviceNotConActivity.this.finish();
            }
        }
    }
}
