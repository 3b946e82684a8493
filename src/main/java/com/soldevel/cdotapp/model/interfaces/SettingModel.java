/*
 * Covers the version check, logout, account deletion and a user-info update driven by a type
 * string. All four return void and take a listener last.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface SettingModel extends BaseModel{

    void checkVersion(IHttpRequestListener listener);

    void doLoginOut(IHttpRequestListener listener);

    /**
     * Takes no argument besides the listener.
     */
    void doDeleteAccount( IHttpRequestListener listener);

    void updateUserInfo(String type, IHttpRequestListener listener);
}
