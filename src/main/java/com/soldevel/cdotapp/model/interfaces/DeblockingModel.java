/*
 * getActive is keyed by an id string, and deblock takes a type string. Both return void.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface DeblockingModel extends BaseModel{

    void getActive(String id, IHttpRequestListener listener);

    void deblock(String type, IHttpRequestListener listener);
}
