/*
 * Registration contract with button enabling, a code timer, reading form values, sending a code to
 * a phone number, password update confirmation and navigation.
 */
package com.soldevel.cdotapp.activity.view.login;

import com.soldevel.cdotapp.activity.view.BaseView;

public interface RegiestActivityView extends BaseView
{

    void setBtnClickEnable();

    void startTimer();

    void getElementValue();

    void toLoginActivity();

    void doSendVerifyCode(String phone);

    void toWebviewActivity(String title, String url);

    void updatePasswordSuccess();

    void popToMainActivity();
}
