/*
 * getTopBanner takes only a listener, while getData takes an int p as well.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface NewsListModel extends BaseModel{


    void getTopBanner(IHttpRequestListener listener);

    void getData(int p,IHttpRequestListener listener);
}
