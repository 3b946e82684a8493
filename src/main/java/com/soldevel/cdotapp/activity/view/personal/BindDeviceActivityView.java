/*
 * Declares one no-argument callback that an implementing screen supplies beyond BaseView.
 */
package com.soldevel.cdotapp.activity.view.personal;

import com.soldevel.cdotapp.activity.view.BaseView;

/**
 * 绑定设备界面接口
 */
public interface BindDeviceActivityView extends BaseView{
    void bindSuccessResult();
}
