/*
 * Login screen contract covering button enabling, switching login type, the verification-code
 * timer, password visibility, the login and code-sending actions, and navigation to other screens.
 */
package com.soldevel.cdotapp.activity.view.login;

import com.soldevel.cdotapp.activity.view.BaseView;

public interface LoginActivityView extends BaseView {

    void setBtnClickEnable();

    void changeLoginType();

    void startTimer();

    void changePasswordInputType();

    void toMemberCenterActivity();

    void toCaptureActivity();

    void toMainActivity();

    void setResultOk();

    void toRegiestActivity();

    void toForgetPasswordActivity();

    void doLogin();

    void sendVerifyCode();
}
