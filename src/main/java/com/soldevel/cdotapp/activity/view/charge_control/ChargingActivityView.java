/*
 * Charging-session screen contract that updates its layout from Tactive info, toggles the stop
 * button and fee detail panel, and routes to payment, recharge, stop or not-connected screens.
 */
package com.soldevel.cdotapp.activity.view.charge_control;

import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.entities.ChargeOrder;
import com.soldevel.cdotapp.entities.Tactive;

public interface ChargingActivityView extends BaseView {

    void showChargeStopedLayout();

    void showConfirContactCustomeServiceDialog();

    void hideStopChargeBtn();

    void toPayCompleteActivity();

    void toWaitRechargeActivity(ChargeOrder chargeOrder);

    void toPayOrWaitRechargeActivity();

    void toMainActivity();

    void popToMainActivity();

    void openStutterStopActivity();

    void openDeviceNotConActivity();

    void mFinish();

    void changeLayoutInfo(Tactive activeInfo);

    void showChargeFeeExpandLayout();

    void hideChargeFeeExpandLayout();

    /**
     * Redeclares BaseView's activityIsFinish, so one method body in the implementing activity
     * serves both.
     */
    boolean activityIsFinish();

    void sendDeviceReconnenctionedBroadcast();

    void setAddDistance(String addDistance);
}
