/*
 * Covers registration, two password-change paths and sending a verification code, each returning
 * void with a listener last.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface RegiestModel extends BaseModel{


    /**
     * forgetPassword and resetPassword order their arguments phone, verifyCode, password, while
     * regiest orders them phone, password, verifyCode. The compiler cannot catch a swap between
     * the two strings.
     */
    void forgetPassword(String phone, String verifyCode, String password, IHttpRequestListener listener);

    void resetPassword(String phone, String verifyCode, String password, IHttpRequestListener listener);

    void regiest(String phone, String password, String verifyCode, IHttpRequestListener listener);

    void sendVerifyCode(String phone, IHttpRequestListener listener);
}
