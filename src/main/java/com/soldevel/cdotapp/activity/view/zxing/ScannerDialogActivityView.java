/*
 * Callbacks for a dialog-style scan screen. The device-state results mirror the capture screen's,
 * each with the Tactive record. The screen can also resume the camera preview, go back, call
 * finish, or show its layout item. It moves on to a pending charge order, a pending parking-fee
 * order, the unlock-failure screen or the scan screen.
 */
package com.soldevel.cdotapp.activity.view.zxing;

import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.entities.ChargeOrder;
import com.soldevel.cdotapp.entities.Tactive;

public interface ScannerDialogActivityView extends BaseView {

    /**
     * 设备通信失败.
     * @param faultCode 故障代码
     */
    public void deviceNotConnFaultResult(Tactive tactive, int faultCode);
    /**
     * 已通信，设备已占用.
     */
    public void deviceOccupyResult(Tactive tactive);
    /**
     * 已通信，设备空闲，未占用.
     */
    public void deviceFreeResult(Tactive tactive);
    /**
     * 已通信，该设备正在充电.
     */
    public void deviceChargingResult(Tactive tactive);
    /**
     * 已通信，该设备有待支付订单.
     */
    public void deviceHasNotPayOrder(Tactive tactive);

    /** 恢复预览 */
    public void resumeCameraPreview();

    /** 回退 */
    public void mBack();

    /** 调用finish */
    public void mFinish();

    /** 显示布局项 */
    public void showLayoutItem();

    /** 跳转到待支付充电费订单 */
    public void toWaitRechargeActivity(ChargeOrder chargeOrder);

    /** 打开待支付停车费的订单界面 */
    public void toWaitPayParkFeeActivity(String orderNo);
    /** 跳转到解锁失败的界面 */
    public void toDeblockFailActivity(String toDeblockFailActivity);

    /** 跳转到扫码界面 */
    void toCaptureActivity();
}
