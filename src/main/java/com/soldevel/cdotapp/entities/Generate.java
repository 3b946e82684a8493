/*
 * Holds a single verification code string read through getCode.
 */
package com.soldevel.cdotapp.entities;

/**
 * 发送的短信验证码
 */
public class Generate {
    private String code;

    public String getCode() {
        return code;
    }
}
