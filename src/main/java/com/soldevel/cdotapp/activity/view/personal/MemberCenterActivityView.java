/*
 * Declares view operations beyond BaseView; one receives a UserEntity, and the other two take no
 * arguments.
 */
package com.soldevel.cdotapp.activity.view.personal;

import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.entities.UserEntity;

/**
 * 会员中心界面视图
 */
public interface MemberCenterActivityView extends BaseView{
    void setUserInfo(UserEntity userInfo);

    void toBindDeviceActivity();

    void showNoDeviceDialog();
}
