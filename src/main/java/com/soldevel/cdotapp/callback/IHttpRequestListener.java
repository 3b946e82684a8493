package com.soldevel.cdotapp.callback;

import com.soldevel.cdotapp.entities.HttpInvokeResult;

/**
 * 网络请求监听
 */

public interface IHttpRequestListener {
    /**
     * 成功
     *
     * @param httpInvokeResult http请求返回结果
     */
    void onSuccess(HttpInvokeResult httpInvokeResult);

    /**
     * 失败：一般网络请求失败
     */
    void onFail();

    /**
     * 失败
     *
     * @param b         是否是断网
     * @param ModelName 模块名称
     * @param e         异常
     */
    void onFail(boolean b, String ModelName, Exception e);

    /**
     * 请求过程进度
     *
     * @param current  当前已下载字节
     * @param count    文件总字节
     * @param progress 下载进度 0-1
     * @param netSpeed 网速 单位b/s
     */
    void onProgress(long current, long count, float progress, long netSpeed);
}
