/*
 * Declares two operations beyond BaseView: one receives a UserEntity, and one returns a String.
 */
package com.soldevel.cdotapp.activity.view.personal;

import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.entities.UserEntity;

/**
 * 用户信息界面视图
 */
public interface UserInfoActivityView extends BaseView{
    void setUserInfo(UserEntity userInfo);

    /**
     * Returns a String for the given value and nickname; the interface does not fix its format.
     */
    String getRequestData(String value, String nickname);
}
