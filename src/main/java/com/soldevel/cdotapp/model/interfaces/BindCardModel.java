/*
 * Declares bindCard, taking a card number string and a listener, returning void.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface BindCardModel extends BaseModel{


    void bindCard(String  cardNo, IHttpRequestListener listener);
}
