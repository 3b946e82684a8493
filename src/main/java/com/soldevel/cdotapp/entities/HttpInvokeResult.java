/*
 * Base result with the server's numeric status code and message text; subclasses such as
 * GetInvoiceTitleAndMailResult add a typed data field on top.
 */
package com.soldevel.cdotapp.entities;

/**
 * 接口返回的通用结果：code为0表示成功，msg为服务器返回的提示信息
 */
public class HttpInvokeResult {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
