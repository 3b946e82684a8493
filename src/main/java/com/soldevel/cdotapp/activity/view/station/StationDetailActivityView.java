/*
 * Declares view operations that an implementing screen supplies beyond BaseView; it receives a
 * Station, lists of BannerViewEntity and Device, flags and an int, and one method returns a View.
 */
package com.soldevel.cdotapp.activity.view.station;

import android.view.View;

import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.entities.Device;
import com.soldevel.cdotapp.entities.Station;
import com.soldevel.cdotapp.weight.bannerview.BannerViewEntity;

import java.util.ArrayList;

/**
 * 站点详情界面
 */
public interface StationDetailActivityView extends BaseView {
    void setStationData(Station data);

    /**
     * Receives an ArrayList of BannerViewEntity from the caller; the interface does not say
     * whether an empty list is allowed.
     */
    void setStationPhotoLayout(ArrayList<BannerViewEntity> stationPhotoList);

    /**
     * One of only two members in this interface that return something: the implementer hands back
     * a View to the caller.
     */
    View getHeadView();

    void toLoginActivity();

    void showNotLoginDialog();
    void setDeviceListData(ArrayList<Device> deviceList);

    void setCollectStatu(boolean isCollect);

    /**
     * The interface does not bound alpha, so any valid range is up to the implementer.
     */
    void setBackgroundBgAlpha(int alpha);

    //刷新结束
    void onPullRecycleRefreshComplete();

    /**
     * The flag comes from the caller; what each value changes is left to the implementer.
     */
    void onPullRecycleViewCanLoad(boolean isCanLoad);
}
