/*
 * Declares getPrivacyPolicyList, which takes only a listener and returns void.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface PrivacyModel extends BaseModel{

    void getPrivacyPolicyList( IHttpRequestListener listener);
}
