/*
 * Books a device and reads its booking state for a device detail screen. Both requests go straight
 * to HttpRequestTaskFactory with an invoke item, bypassing the model, and read the parsed output
 * back from that item. deviceAppoint reports its outcome through appointResult, and
 * getDeviceAppoint delivers the booking record to refreshDeviceAppoint through the handler.
 */
package com.soldevel.cdotapp.presenter.personal;

import android.os.Handler;
import android.os.Message;

import com.soldevel.cdotapp.activity.view.personal.PrivateDeviceDetailActivityView;
import com.soldevel.cdotapp.entities.DeviceAppoint;
import com.soldevel.cdotapp.invokeitems.personal.DeviceAppointInvokeItem;
import com.soldevel.cdotapp.invokeitems.personal.GetDeviceAppointInvokeItem;
import com.soldevel.cdotapp.model.impl.PrivateDeviceDetailModelImpl;
import com.soldevel.cdotapp.model.interfaces.PrivateDeviceDetailModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;
import com.soldevel.cdotapp.presenter.BasePresenter;

import okhttp3.Response;

/**
 * 我的私有设备详情Presenter
 */
public class PrivateDeviceDetailActivityPresenter extends BasePresenter<PrivateDeviceDetailActivityView, PrivateDeviceDetailModel> {
    /**
     * what 0 hides loading and re-enables the view's button, what 2 passes a DeviceAppoint to
     * refreshDeviceAppoint, and what 1 does nothing.
     */
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mView==null)
                return;
            if(msg.what==0){
                mView.dismisLoading();
                mView.setBtnEnableStatus(true);
            }else if(msg.what==1){
            }else if(msg.what==2){
                DeviceAppoint deviceAppoint= (DeviceAppoint) msg.obj;
                mView.refreshDeviceAppoint(deviceAppoint);
            }
        }
    };

    public PrivateDeviceDetailActivityPresenter(PrivateDeviceDetailActivityView view) {
        super(view);
    }

    @Override
    public PrivateDeviceDetailModel initModel() {
        return PrivateDeviceDetailModelImpl.getInstance();
    }

    /**
     * 设备预约
     * @param action 为2时不回调预约结果
     */
    public void deviceAppoint(String deviceId, final int action){
        // Success and failure both post what 0 while the view is attached, so loading ends and the
        // button comes back whatever the result. action 2 only silences appointResult.
        DeviceAppointInvokeItem deviceAppointInvokeItem=new DeviceAppointInvokeItem(deviceId);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(deviceAppointInvokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean isCache, String result) {
                if(mView==null)
                    return;
                handler.sendEmptyMessage(0);
                // The listener receives the invoke item that was queued, so the cast recovers it,
                // and getOutput gives the parsed response, which can be null.
                DeviceAppointInvokeItem deviceAppoint= (DeviceAppointInvokeItem) httpInvokeItem;
                DeviceAppointInvokeItem.DeviceAppointResult resultItem=deviceAppoint.getOutput();
                // Outcomes passed as appointResult(status, failed, message): a zero code gives the
                // returned status, false and an empty message. A nonzero code gives 0, true and
                // the server message. A null output or a failed request gives 0, true and an empty
                // message.
                if(resultItem!=null){
                    if(resultItem.getCode()==0){
                        if(action!=2){
                            mView.appointResult(resultItem.getData().getAppointStatus(),false,"");
                        }
                    }else{
                        if(action!=2){
                            mView.appointResult(0,true,resultItem.getMsg());
                        }
                    }
                }else{
                    if(action!=2) {
                        mView.appointResult(0,true,"");
                    }
                }
            }

            @Override
            public void onFail(boolean requestIsSent, Response response, Exception e) {
                if(mView==null)
                    return;
                handler.sendEmptyMessage(0);
                if(action!=2) {
                    mView.appointResult(0,true,"");
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize, float currentSpeed, long speed) {

            }
        });
    }

    /**
     * 获取设备预约信息
     */
    public void getDeviceAppoint(String deviceId){
        // Only a zero code with non-null data reaches the view. A nonzero code, a null output or a
        // failed request is dropped silently, and no loading is dismissed.
        GetDeviceAppointInvokeItem  deviceAppointInvokeItem=new GetDeviceAppointInvokeItem(deviceId);
        HttpRequestTaskFactory.getInstance().addTask(new HttpTextRequest(deviceAppointInvokeItem), new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem httpInvokeItem, boolean isCache, String result) {
                if(mView==null)
                    return;
                GetDeviceAppointInvokeItem myDevice= (GetDeviceAppointInvokeItem) httpInvokeItem;
                GetDeviceAppointInvokeItem.GetDeviceAppointResult resultItem=myDevice.getOutput();
                if(resultItem!=null){
                    if(resultItem.getCode()==0){
                        if(resultItem.getData()!=null){
                            Message msg=handler.obtainMessage();
                            msg.what=2;
                            msg.obj=resultItem.getData();
                            handler.sendMessage(msg);
                        }
                    }
                }
            }

            @Override
            public void onFail(boolean requestIsSent, Response response, Exception e) {
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize, float currentSpeed, long speed) {

            }
        });
    }

}
