/*
 * Declares view operations beyond BaseView; most return nothing, but getRequestData returns a
 * String to its caller, and getVersionSuccessHandle receives a Version.
 */
package com.soldevel.cdotapp.activity.view.personal;

import com.soldevel.cdotapp.activity.view.BaseView;
import com.soldevel.cdotapp.entities.Version;

/**
 * 系统设置界面视图
 */
public interface SettingActivityView extends BaseView{
    /**
     * The status is an int, not a boolean, so the interface does not limit it to two values.
     */
    void changeAutoScnnerToggleBtnStatus(int status);//修改自动扫描开启状态

    void changeConfirmToggleBtnStatus(int status);//修改快捷充电确认开启模式

    void showConfirmLogoutDialog();//显示确认注销用户对话框

    void showConfirmDeleteAccountDialog();//显示删除账户对话框

    void toLoginActivity();

    void sendLogoutSuccessBroadcast();

    void getVersionSuccessHandle(Version version);

    void toWebviewActivity(String title, String url);

    void popToMainActivity();

    void toSetPasswordActivity();

    /**
     * Returns a String for the given title and int type; the interface fixes neither the format
     * nor the allowed type values.
     */
    String getRequestData(String title, int type);
}
