/*
 * Covers login, sending a verification code to a phone, and fetching user info. Every call returns
 * void and takes a listener last.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface LoginModel extends BaseModel{

    /**
     * The order is phone, password, verifyCode, then an int type. Swapping the two strings still
     * compiles.
     */
    void doLogin(String phone, String password,String verifyCode,int type,IHttpRequestListener listener);

    void sendVerifyCode(String phone, IHttpRequestListener listener);

    void getUserInfo(IHttpRequestListener listener);
}
