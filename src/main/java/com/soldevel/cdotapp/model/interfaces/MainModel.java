/*
 * Gathers the requests made from the main screen: station search, regions, user info, common
 * addresses, logout, app start-up, privacy policy, login and payment. Every method returns void
 * and takes an IHttpRequestListener as its last argument.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface MainModel extends BaseModel{

    void searchStation(String keyWord,IHttpRequestListener listener);

    void getRegion(IHttpRequestListener listener);

    void getUserInfo(IHttpRequestListener listener);

    void getCommonAddress(IHttpRequestListener listener);

    void doLoginOut(IHttpRequestListener listener);

    void getTactive(String id,IHttpRequestListener listener);

    void initApp(IHttpRequestListener listener);

    void agreePrivacyPolicy(IHttpRequestListener listener);

    /**
     * Unlike doLogin elsewhere, this login takes only phone and verifyCode, with no password or
     * type argument.
     */
    void login(String phone,String verifyCode,IHttpRequestListener listener);

    void getPrivacyPolicyList( IHttpRequestListener listener);

    void pay(String type, IHttpRequestListener listener);
}
