/*
 * Process-wide single instance that attaches a listener to a task and starts it at once.
 */
package com.soldevel.cdotapp.net;

import com.soldevel.cdotapp.net.listener.HttpRequestListener;

/**
 * Http请求Task的工厂
 */
public class HttpRequestTaskFactory {

    private static volatile HttpRequestTaskFactory instance;

    /**
     * Double-checked locking; the volatile field lets other threads see the fully built instance.
     */
    public static HttpRequestTaskFactory getInstance() {
        if (instance == null) {
            synchronized (HttpRequestTaskFactory.class) {
                if (instance == null) {
                    instance = new HttpRequestTaskFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Only text and upload tasks are started; a task of any other subclass is not run.
     */
    public void addTask(HttpRequestTask task, HttpRequestListener httpRequestListener) {
        if (task instanceof HttpTextRequest) {
            task.OnHttpRequest(httpRequestListener).excute();
        } else if (task instanceof HttpUploadFileTask) {
            task.OnHttpRequest(httpRequestListener).excute();
        }
    }

}
