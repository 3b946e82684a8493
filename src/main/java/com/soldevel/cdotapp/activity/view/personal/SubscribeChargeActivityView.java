/*
 * Declares view operations beyond BaseView; one receives a DeviceBook, and the rest take a flag or
 * nothing.
 */
package com.soldevel.cdotapp.activity.view.personal;

import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.entities.DeviceBook;

/**
 * 设置预约充电
 */
public interface SubscribeChargeActivityView extends BaseView{
    void destroyView();

    /**
     * Receives a DeviceBook from the caller; the interface does not say whether null is allowed.
     */
    void setData(DeviceBook data);

    void getMyDeviceSuccessResult();

    void showSelectDeviceLayout();

    void setRepetitionIvSelectStatus(boolean isSelect);

    void setAutoStopIvSelectStatus(boolean isSelect);


}
