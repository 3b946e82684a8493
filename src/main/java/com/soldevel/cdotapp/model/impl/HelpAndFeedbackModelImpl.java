/*
 * Submits user feedback text to the server and hands the outcome to the caller's listener.
 * submitFeedback turns the content into a SubmitFeedbackInvokeItem and queues it as an
 * HttpTextRequest on HttpRequestTaskFactory. An anonymous OnHttpRequestTextListener relays the
 * reply back once the factory completes the task.
 */
package com.soldevel.cdotapp.model.impl;

import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.invokeitems.personal.SubmitFeedbackInvokeItem;
import com.soldevel.cdotapp.model.interfaces.HelpAndFeedbackModel;
import com.soldevel.cdotapp.net.HttpInvokeItem;
import com.soldevel.cdotapp.net.HttpRequestTaskFactory;
import com.soldevel.cdotapp.net.HttpTextRequest;
import com.soldevel.cdotapp.net.listener.OnHttpRequestTextListener;

import okhttp3.Response;

public class HelpAndFeedbackModelImpl implements HelpAndFeedbackModel {

    private static HelpAndFeedbackModelImpl INSTANCE = null;

    private HelpAndFeedbackModelImpl() {
    }

    /**
     * One instance is built on first use and returned from then on.
     */
    public static HelpAndFeedbackModelImpl getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new HelpAndFeedbackModelImpl();
        }
        return INSTANCE;
    }

    /**
     * The method does not wait for the reply; content is handed to the invoke item constructor,
     * and the result arrives later through l.
     */
    @Override
    public void submitFeedback(String content, final IHttpRequestListener l) {

        SubmitFeedbackInvokeItem invokeItem = new SubmitFeedbackInvokeItem(content);
        HttpTextRequest requestTask = new HttpTextRequest(invokeItem);
        final HttpRequestTaskFactory httpRequestTaskFactory = HttpRequestTaskFactory.getInstance();
        OnHttpRequestTextListener listener = new OnHttpRequestTextListener() {
            @Override
            public void onSuccess(HttpInvokeItem invokeItem, boolean isCache, String jsonString) {
                SubmitFeedbackInvokeItem submitFeedbackInvokeItem = (SubmitFeedbackInvokeItem) invokeItem;
                SubmitFeedbackInvokeItem.SubmitFeedbacResult submitFeedbacResult = submitFeedbackInvokeItem.getOutput();
                // A missing output is signalled through l.onFail() with no arguments rather than
                // through l.onSuccess(null).
                if (submitFeedbacResult != null) {
                    l.onSuccess(submitFeedbacResult);
                } else {
                    l.onFail();
                }
            }

            @Override
            public void onProgress(long current, long total, float interval, long bitRate) {
                // Progress figures are passed through to the caller unchanged.
                l.onProgress(current, total, interval, bitRate);
            }

            @Override
            public void onFail(boolean isUserFinished, Response response, Exception exception) {
                l.onFail(isUserFinished, "", exception);
            }
        };
        httpRequestTaskFactory.addTask(requestTask, listener);
    }
}
