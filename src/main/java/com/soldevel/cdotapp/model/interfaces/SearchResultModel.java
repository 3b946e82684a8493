/*
 * Declares search, which takes a content string and a regionId string.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface SearchResultModel extends BaseModel {

    void search(String content, String regionId, IHttpRequestListener listener);
}
