/*
 * Drives the charging-pile scan dialog: a scanned device number goes to the shared model, and the
 * reply decides whether to pay an order, open another screen, or show the device state on the
 * view. The network callbacks post numbered messages to the handler for dismissing loading,
 * resuming the camera preview and routing a fetched Tactive, while toasts are shown straight from
 * the callbacks. A successful payment loops back into getActive with an empty device number, so
 * the same routing in getActiveSuccessResult runs again on refreshed data.
 */
package com.soldevel.cdotapp.presenter.zxing;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.zxing.ScannerDialogActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.ChargeOrder;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.Tactive;
import com.soldevel.cdotapp.invokeitems.charge_control.ChargeOrderPayInvokeItem;
import com.soldevel.cdotapp.invokeitems.charge_control.GetActiveInvokeItem;
import com.soldevel.cdotapp.model.impl.ScannerDialogModelImpl;
import com.soldevel.cdotapp.model.interfaces.ScannerDialogModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

public class ScannerDialogActivityPresenter extends BasePresenter<ScannerDialogActivityView, ScannerDialogModel> {

    public ScannerDialogActivityPresenter(ScannerDialogActivityView mView) {
        super(mView);
    }

    @Override
    public ScannerDialogModel initModel() {
        // The model is the single instance returned by getInstance, so any state it keeps is
        // shared with every other user of it.
        return ScannerDialogModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();
    }

    /**
     * Message codes: 0 dismisses loading, 1 routes a Tactive carried in obj, 2 re-queries with an
     * empty device number, 3 resumes the camera preview and 4 shows the bottom layout. It is
     * created without a Looper argument, so it runs on the looper of the thread that builds the
     * presenter.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages already queued when the view reference becomes null are dropped here.
            if(mView==null){
                return;
            }
            if (msg.what == 0) {
                mView.dismisLoading();
            } else if (msg.what == 1) {//getGetActive成功,接收主线程的消息
                Tactive tactive= (Tactive) msg.obj;
                getActiveSuccessResult(tactive);
                // mFinish runs after routing whatever branch was taken, including branches that
                // also asked for the preview to resume.
                mView.mFinish();
            } else if(msg.what==2){
                getActive("");
            } else if(msg.what==3){//重新开始二维码解析
                mView.resumeCameraPreview();
            }else if(msg.what==4){//显示底部的布局
                mView.showLayoutItem();
            }
        }
    };

    /**
     * 提交设备编号
     *
     * @param deviceNum
     */
    public void getActive(String deviceNum) {
        // Every callback path below sends message 0, so this loading indicator is always
        // dismissed.
        mView.showLoading(R.string.loading);
        mModel.getTactive(deviceNum, new IHttpRequestListener() {
            @Override
            public void onProgress(long currentBytes, long contentLength, float progress, long networkSpeed) {
            }

            @Override
            public void onFail(boolean isNetworkError, String error, Exception e) {
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken, R.string.get_data_fail);
                // After a failure the preview is resumed so the user can scan again.
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken, R.string.get_data_fail);
                handler.sendEmptyMessage(3);
            }


            @Override
            public void onSuccess(HttpInvokeResult invokeResult) {
                handler.sendEmptyMessage(0);
                GetActiveInvokeItem.GetActiveResult result= (GetActiveInvokeItem.GetActiveResult) invokeResult;
                // 请求成功
                if(result.getCode()==0){
                    // With code 0 but no data, only message 0 has been sent: loading disappears,
                    // and neither routing nor a preview resume follows.
                    if(result.getData()!=null){
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.obj=result.getData();
                        handler.sendMessage(msg);
                    }
                }else {
                    // A non-zero code resumes scanning and shows the server's own message text.
                    handler.sendEmptyMessage(3);
                    mView.showToast(R.mipmap.icon_mistaken3, result.getMsg());
                }
            }
        });
    }

    /**  支付  **/
    public void pay(String orderNumber) {
        // No loading is shown here, yet each path still sends message 0 to dismiss any indicator
        // left over.
        mModel.pay(orderNumber, new IHttpRequestListener() {
            @Override
            public void onProgress(long currentBytes, long contentLength, float progress, long networkSpeed) {
            }
            @Override
            public void onFail(boolean isNetworkError, String error, Exception e) {
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken, R.string.pay_fail);
                handler.sendEmptyMessage(3);
            }
            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
                mView.showToast(R.mipmap.icon_mistaken, R.string.pay_fail);
                handler.sendEmptyMessage(3);
            }
            @Override
            public void onSuccess(HttpInvokeResult invokeResult) {
                handler.sendEmptyMessage(0);
                ChargeOrderPayInvokeItem.ChargeOrderPayResult result= (ChargeOrderPayInvokeItem.ChargeOrderPayResult) invokeResult;
                // 请求成功
                if(result.getCode()== 0){
                    // Code 0 sends message 2, which calls getActive("") so the order state is
                    // fetched and routed again after paying.
                    handler.sendEmptyMessage(2);
                }else {
                    mView.showToast(R.mipmap.icon_mistaken, result.getMsg());
                    handler.sendEmptyMessage(3);
                }
            }
        });
    }

    /**
     * 根据扫码获取的信息跳转或显示设备状态
     * @param tactive
     */
    private void getActiveSuccessResult(final Tactive tactive) {
        // Checks run in a fixed priority: an order awaiting payment, then an unpaid parking fee, a
        // missing device, an empty device status, occupation by "other", and only then the status
        // switch. An awaiting-payment order returns here even when autoPay does nothing.
        if(tactive==null){
            return;
        }
        // 待支付
        if (tactive.getOrder()!=null) {
            ChargeOrder chargeOrder = tactive.getOrder();
            if("待支付".equals(tactive.getOrder().getStatus())){
                autoPay(chargeOrder);
                return;
            }
        }
        // 待缴费停车费
        if (tactive.getIs_paypark()==1&&!TextUtils.isEmpty(tactive.getOrder_number())) {
            mView.toWaitPayParkFeeActivity(tactive.getOrder_number());
            return;
        }
        // 如果设备信息为空
        if(tactive.getDevice()==null){
            mView.showToast(R.mipmap.icon_mistaken, R.string.input_error_device_number);
            handler.sendEmptyMessage(3);
            return;
        }
        // 如果status为空
        if (TextUtils.isEmpty(tactive.getDevice().getStatus())) {
            mView.toDeblockFailActivity("扫码解析失败");
            return;
        }
        // 已被他人占用
        if("other".equals(tactive.getDevice().getTry_occupy_by())){
            mView.toDeblockFailActivity("此桩已被他人占用");
            return;
        }
        // 以下是正常状态设置
        switch (tactive.getDevice().getStatus()) {
            case "未知":
                mView.deviceNotConnFaultResult(tactive,2);
                break;
            case "充电中":
                mView.deviceChargingResult(tactive);
                break;
            case "占用中":
                mView.deviceOccupyResult(tactive);
                break;
            case "故障中":
                mView.deviceNotConnFaultResult(tactive,1);
                break;
            case "空闲中":
                mView.deviceFreeResult(tactive);
                break;
            case "充电结束":
                if(tactive.getOrder()!=null&&"待支付".equals(tactive.getOrder().getStatus())){
                    mView.deviceHasNotPayOrder(tactive);
                }
                break;
            case "失去连接":
                mView.deviceNotConnFaultResult(tactive,0);
                break;
            case "正在启动解锁":
                mView.deviceOccupyResult(tactive);
                break;
        }
    }

    /**
     * 判断状态是否为待支付,及是否未确认
     *
     * @param chargeOrder
     */
    private void autoPay(ChargeOrder chargeOrder) {
        if (!"待支付".equals(chargeOrder.getStatus())) {
            return;
        }

        // A confirm value of 0 ends here with no payment and no screen change.
        if (chargeOrder.getConfirm() == 0) {
            return;
        }

        // Balance 5 against payment 8 opens the recharge screen; balance 8 or 10 against payment 8
        // pays at once, since equality counts as enough.
        if (chargeOrder.getBalance() < chargeOrder.getPayment()) {
            mView.toWaitRechargeActivity(chargeOrder);
        } else {
            pay(chargeOrder.getOrder_number());
        }
    }

}
