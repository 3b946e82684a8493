/*
 * Callbacks a presenter uses to report what a scanned device turned out to be and where the user
 * goes next. Each device state (not connected or faulty, occupied, free, charging, or with an
 * unpaid order) has its own result method, and each receives the Tactive record for that device.
 * The remaining methods hide the camera preview and move to Weixin scanning, the scan-failure,
 * charging, parking-fee payment, unlock-failure or web page screens. They also report login,
 * device binding and card binding outcomes, and deliver an order's details, the order failure
 * message or the devices found by automatic search.
 */
package com.soldevel.cdotapp.activity.view.zxing;

import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.entities.ChargeParkOrder;
import com.soldevel.cdotapp.entities.StropDevice;
import com.soldevel.cdotapp.entities.Tactive;

import java.util.ArrayList;

public interface CaptureActivityView extends BaseView {
    /**
     * 该设备未连接或者故障.
     * @param deviceFaultCode 设备的故障原因
     */
    public void deviceNotConnFaultResult(Tactive tactive, int deviceFaultCode);
    /** 该设备已占用 */
    public void deviceOccupyResult(Tactive tactive);
    /** 该设备空闲，未占用. */
    public void deviceFreeResult(Tactive tactive);
    /** 该设备正在充电. */
    public void deviceChargingResult(Tactive tactive);
    /**
     * 该设备有待支付订单.
     */
    public void deviceHasNotPayOrder(Tactive tactive);
    /** 获取设备信息成功的结果 */
    public void getActiveSuccessResult(int requestId, Tactive tactive);
    /** 隐藏预览布局 */
    public void hideSurfaceLayout();
    /** 打开微信，扫描二维码 */
    public void openWeixinToQE_Code();
    /** 打开扫描获取数据失败的界面 */
    public void openScannerGetDataFailActivity();
    /** 跳转到充电中界面 */
    public void toChargingActivity();
    /** 跳转到待支付停车费订单界面 */
    public void toWaitPayParkFeeActivity(String orderNo);

    /** 跳转到解锁失败的界面 */
    public void toDeblockFailActivity(String toDeblockFailActivity);

    /** 用户未登录 */
    public void notLogin();
    /**
     * 绑定设备成功
     */
    public void bindDeviceSuccess();

    /** 绑卡成功后的处理 */
    public void setBindCardSuccessHandle();


    /** 打开指定页面 */
    public void toWebviewActivity(String title, String urlString);

    /**
     * 获取指定订单的信息
     * @param chargeParkOrder  获取的订单信息
     */
    public void getChargeParkOrderInfo(ChargeParkOrder chargeParkOrder);

    /**
     * 获取指定订单信息失败
     * @param message 失败的信息
     */
    public void getChargeParkOrderInfoFail(String message);

    /** 使用自动搜索方式搜索成功 */
    public void autoSearchSuccess(ArrayList<StropDevice> stropDeviceList);

}
