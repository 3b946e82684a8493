/*
 * Declares view operations that an implementing screen supplies beyond BaseView; one receives a
 * Station, and the rest take a boolean or nothing.
 */
package com.soldevel.cdotapp.activity.view.personal;

import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.entities.Station;

/**
 * 收藏设备界面视图
 */
public interface CollectDeviceActivityView extends BaseView{

    void initLayoutStatus();

    /**
     * Receives the Station chosen by the caller; the interface does not say whether null is
     * allowed.
     */
    void showNavigationDialog(Station station);

    void setRightLayoutSelectStatus(boolean isSelect);

    void onRefreshComplete();

    void setPullRefreshLoadEnable(boolean isEnable);
}
