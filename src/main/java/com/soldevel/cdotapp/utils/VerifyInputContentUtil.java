/*
 * Validates the phone number, password and verification code, one field per method.
 */
package com.soldevel.cdotapp.utils;

import android.text.TextUtils;

import com.soldevel.cdotapp.R;

/**
 * 校验用户输入；返回0表示通过，否则返回提示信息的字符串资源id
 */
public class VerifyInputContentUtil {

    /**
     * 手机号：1开头的11位数字
     */
    public static int verifyPhoneNumber(String phoneNumber) {
        // isEmpty catches null before matches runs; the whole string must fit, so "13812345678"
        // passes while "+8613812345678" fails.
        if (TextUtils.isEmpty(phoneNumber) || !phoneNumber.matches("1\\d{10}")) {
            return R.string.input_phone_num;
        }
        return 0;
    }

    public static int verifyPassword(String password) {
        // Any non-empty password passes; no length or character rule applies.
        if (TextUtils.isEmpty(password)) {
            return R.string.input_password;
        }
        return 0;
    }

    public static int verifyCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return R.string.input_verification_code;
        }
        return 0;
    }
}
