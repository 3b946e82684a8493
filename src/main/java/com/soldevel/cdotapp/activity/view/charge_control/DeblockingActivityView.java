/*
 * Unlock screen contract that positions a locking indicator by a fee-progress value and swaps
 * between unlocking, device-free and success layouts. On failure it routes by error code or by
 * message.
 */
package com.soldevel.cdotapp.activity.view.charge_control;

import com.soldevel.cdotapp.activity.view.BaseView;

public interface DeblockingActivityView extends BaseView {

    void setLockingLayoutPosition(double progressFeeRight);

    void showDeblockingLayout();

    void showDeviceIsFreeLayout();

    void showDeblockSuccessLayout();

    void toDeblockFailActivity(int errorCode);

    void toDeblockFailActivity(String errorMessage);

    void toChargingActivity();

    void openDeviceNotConActivity();

    boolean activityIsFinish();
}
