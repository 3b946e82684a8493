/*
 * Declares view operations that an implementing screen supplies beyond BaseView; one receives a
 * MyDevice, and the rest take flags or nothing.
 */
package com.soldevel.cdotapp.activity.view.personal;

import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.entities.MyDevice;

/**
 * 私有设备管理界面视图
 */
public interface PrivateDeviceManageActivityView extends BaseView{
    void setRightLayoutSelectStatus(boolean isSelect);

    /**
     * Receives the MyDevice picked by the caller; the interface does not say whether null is
     * allowed.
     */
    void toDeblockingActivity(MyDevice myDevice);

    void showEmptyView(boolean isEmpty);

    void showContinueBindLayoutStatus(boolean isSelect);

    void toBindDeviceActivity();
}
