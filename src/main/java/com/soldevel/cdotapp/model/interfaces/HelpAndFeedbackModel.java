/*
 * Declares submitFeedback, which sends the fbobj string and returns void to the caller.
 */
package com.soldevel.cdotapp.model.interfaces;

import com.soldevel.cdotapp.callback.IHttpRequestListener;

public interface HelpAndFeedbackModel extends BaseModel{
    void submitFeedback(String fbobj, IHttpRequestListener listener);
}
