/*
 * Unlocks a charging pile, then polls its status until a state ends the flow. deblock sends the
 * unlock request; on success the handler starts the poll timer (message 1) and evaluates the
 * current status (message 3). Each poll runs getTactiveRunable, which calls getActive, and its
 * reply either stores the device and posts message 3 or posts message 4. Message 4 schedules the
 * next poll two seconds later. The isOccupy and isDeblocking flags remember what earlier polls
 * saw, so one status can lead to different screens, and closeTime ends the loop.
 */
package com.soldevel.cdotapp.presenter.charge_control;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.charge_control.DeblockingActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.Tactive;
import com.soldevel.cdotapp.invokeitems.charge_control.DeblockInvokeItem;
import com.soldevel.cdotapp.invokeitems.charge_control.GetActiveInvokeItem;
import com.soldevel.cdotapp.model.impl.DeblockingModelImpl;
import com.soldevel.cdotapp.model.interfaces.DeblockingModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

public class DeblockingActivityPresenter extends BasePresenter<DeblockingActivityView, DeblockingModel> {
    //充电桩信息
    public Tactive.DeviceBean device;
    //是否已被占用
    public boolean isOccupy = false;
    //定时器是否已停止
    public boolean timerIsStop = true;
    //是否正在解锁中
    public boolean isDeblocking = false;

    public DeblockingActivityPresenter(DeblockingActivityView mView) {
        super(mView);
    }

    @Override
    public DeblockingModel initModel() {
        return DeblockingModelImpl.getInstance();
    }
    @Override
    public void destory() {
        super.destory();
        device = null;
    }

    /**
     * A null number is sent as an empty string rather than skipping the request.
     */
    public void deblock(String device_number){
        if(mModel==null){return;}
        if(device_number==null){
            device_number = "";
        }
        mModel.deblock(device_number, new IHttpRequestListener() {
            @Override
            public void onProgress(long totalBytes, long downloadedBytes, float progress, long completion_time) {

            }

            @Override
            public void onSuccess(HttpInvokeResult result) {
                if(mView==null){return;}
                DeblockInvokeItem.DeblockResult deblock = (DeblockInvokeItem.DeblockResult)result;
                if(deblock.getCode()==0){
                    // A code-0 reply can still carry the "already using another pile" text. That
                    // case is reported as a failure through message 7 instead of starting the
                    // poll.
                    if("您正在使用其他充电桩".equals(deblock.getMsg())){
                        handler.sendEmptyMessage(7);
                        return;
                    }
                    // Message 1 posts the first poll with no delay. Message 3 is already queued
                    // ahead of that poll, so it runs first and evaluates the device already held.
                    handler.sendEmptyMessage(1);
                    handler.sendEmptyMessage(3);
                }else{
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    msg.obj = deblock.getMsg();
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFail() {
                // This failure path only hides the loading; no fail screen is opened.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(boolean isNetworkError, String strMsg, Exception error) {
                handler.sendEmptyMessage(0);
                // Message 2 is sent with no obj, so the fail screen opens with the default
                // unlock-failed text.
                handler.sendEmptyMessage(2);
            }
        });
    }

    public void getActive(String device_number){
        // An empty number sends nothing and posts no message 4, so polling stops here.
        if(!TextUtils.isEmpty(device_number)){
            if(mModel==null){return;}
            mModel.getActive(device_number, new IHttpRequestListener() {
                @Override
                public void onProgress(long l, long l1, float v, long l2) {

                }

                @Override
                public void onSuccess(HttpInvokeResult httpInvokeResult) {
                    if(mView==null){return;}
                    if(timerIsStop){return;}
                    GetActiveInvokeItem.GetActiveResult active = (GetActiveInvokeItem.GetActiveResult)httpInvokeResult;
                    if(active.getCode()==0){
                        // A success with no device data returns without posting message 4, which
                        // also ends the poll loop.
                        if(active.getData()==null||active.getData().getDevice()==null){return;}
                        device = active.getData().getDevice();
                        handler.sendEmptyMessage(3);
                    }else{
                        if(timerIsStop){return;}
                        handler.sendEmptyMessage(4);
                    }
                }

                @Override
                public void onFail() {
                    if(mView==null){return;}
                    if(timerIsStop){return;}
                    handler.sendEmptyMessage(4);
                }

                @Override
                public void onFail(boolean isNetworkError, String strMsg, Exception error) {
                    if(mView==null){return;}
                    if(timerIsStop){return;}
                    handler.sendEmptyMessage(4);
                }
            });
        }
    }

    public Handler handler  = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mView==null){return;}
            if(msg.what==0){
                mView.dismisLoading();
            }else if (msg.what==1){
                startTime(0);
            }else if (msg.what==2){
                closeTime();
                String deblock_msg = (String)msg.obj;
                if(TextUtils.isEmpty(deblock_msg)){
                    mView.toDeblockFailActivity(R.string.deblock_fail);
                }else{
                    mView.toDeblockFailActivity(deblock_msg);
                }
            }else if (msg.what==3){
                // Message 4 is queued before the status is handled, so the loop continues by
                // default. Branches that call closeTime remove it again, which is why closeTime
                // also clears message 4.
                handler.sendEmptyMessage(4);
                if(TextUtils.isEmpty(device.getStatus())){
                    return;
                }
                switch (device.getStatus()){
                    // Occupied status: the first time, it sets isOccupy and shows the
                    // unlock-success layout. Later polls with the same status change nothing.
                    case "占用中":
                        if(isOccupy){
                            isDeblocking = false;
                            return;
                        }
                        isDeblocking = false;
                        isOccupy = true;
                        mView.showDeblockSuccessLayout();
                        break;
                    case "空闲中":
                        // Idle right after unlocking means the unlock failed. This branch clears
                        // isOccupy, so the next check is skipped and only one fail screen opens.
                        // Idle after the pile had been occupied means the plug was not inserted in
                        // time.
                        if(isDeblocking){
                            isDeblocking = false;
                            isOccupy = false;
                            closeTime();
                            mView.toDeblockFailActivity(R.string.deblock_fail);
                        }
                        if(isOccupy){
                            isDeblocking = false;
                            isOccupy = false;
                            closeTime();
                            mView.toDeblockFailActivity(R.string.wait_insert_timeout);
                        }
                        break;
                    case "充电中":
                        isDeblocking = false;
                        // If polling was stopped in the meantime, no screen is opened.
                        if(timerIsStop){return;}
                        closeTime();
                        mView.toChargingActivity();
                        break;
                    case "故障中":
                    case "失去连接":
                        isDeblocking = false;
                        isOccupy = false;
                        closeTime();
                        mView.openDeviceNotConActivity();
                        break;
                    case "正在启动解锁":
                    case "充电等待中":
                    case "正在启动充电":
                        // Starting and waiting states show the unlocking layout. They are ignored
                        // if the pile was already seen occupied.
                        if(isOccupy){
                            isDeblocking = false;
                            return;
                        }
                        isDeblocking = true;
                        mView.showDeblockingLayout();
                        break;
                    default:
                        // Any other status ends the flow with the insert-timeout screen only if
                        // the pile had been occupied; otherwise polling continues.
                        isDeblocking = false;
                        if(isOccupy){
                            isOccupy = false;
                            closeTime();
                            mView.toDeblockFailActivity(R.string.wait_insert_timeout);
                        }
                        break;
                }
            }else if (msg.what==4){
                startTime(2);
            }else if (msg.what==7){
                mView.toDeblockFailActivity("您正在使用其他充电桩");
            }
        }
    };

    private Runnable getTactiveRunable = new Runnable() {
        @Override
        public void run() {
            if(device==null){return;}
            getActive(device.getDevice_number());
        }
    };

    /**
     * Example: startTime(2) cancels any pending poll and message 4, then posts the runnable 2000
     * ms later. startTime(0) posts it at once.
     */
    public void startTime(int second){
        closeTime();
        timerIsStop = false;
        handler.postDelayed(getTactiveRunable,second*1000);
    }

    public void closeTime(){
        timerIsStop = true;
        handler.removeCallbacks(getTactiveRunable);
        handler.removeMessages(4);
    }
}
