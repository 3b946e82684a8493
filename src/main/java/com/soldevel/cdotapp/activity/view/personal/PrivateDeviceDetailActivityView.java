/*
 * Declares view operations beyond BaseView; one receives a DeviceAppoint, and another reports an
 * outcome.
 */
package com.soldevel.cdotapp.activity.view.personal;

import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.entities.DeviceAppoint;

/**
 * 私有设备详情界面视图
 */
public interface PrivateDeviceDetailActivityView extends BaseView{
    void refreshDeviceAppoint(DeviceAppoint appoint);

    void setBtnEnableStatus(boolean isEnable);

    /**
     * Reports an outcome in one call: an int appointType chosen by the caller, a success flag and
     * a message String; this interface does not fix which values appointType may take.
     */
    void appointResult(int appointType,boolean isSuccess,String message);
}
