/*
 * getUserInfo takes only a listener, and updateUserInfo sends the stast string.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface UserInfoModel extends BaseModel{
    void getUserInfo(IHttpRequestListener listener);

    void updateUserInfo(String stast, IHttpRequestListener listener);
}
