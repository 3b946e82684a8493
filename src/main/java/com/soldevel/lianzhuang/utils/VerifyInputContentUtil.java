package com.soldevel.lianzhuang.utils;

import android.text.TextUtils;
import android.util.Patterns;

import com.soldevel.lianzhuang.SoldeVelApplication;

/**
 * 校验用户输入, by the main program's rules; an input that fails shows its hint as a toast.
 */
public class VerifyInputContentUtil {

    public static boolean verifyPhoneNumber(String phoneNumber) {
        return passes(com.soldevel.cdotapp.utils.VerifyInputContentUtil.verifyPhoneNumber(phoneNumber));
    }

    public static boolean verifyPassword(String password) {
        return passes(com.soldevel.cdotapp.utils.VerifyInputContentUtil.verifyPassword(password));
    }

    // 邮箱格式, e.g. "name@example.com"
    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * @param hint 0 when the input passed, else the hint's string id
     */
    private static boolean passes(int hint) {
        if (hint != 0) {
            SoldeVelApplication.showToast(hint);
        }
        return hint == 0;
    }
}
