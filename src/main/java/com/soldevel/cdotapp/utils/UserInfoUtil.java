/*
 * Reads and writes the signed-in user's values, chiefly the balance in cents, through
 * MyApplication.myConfig.
 */
package com.soldevel.cdotapp.utils;

import com.soldevel.cdotapp.MyApplication;

/**
 * 读写当前登录用户的本地配置(MyApplication.myConfig)；余额以分为单位
 */
public class UserInfoUtil {

    public static String getStringValue(String key) {
        return (String) MyApplication.myConfig.getVlaue(key, "");
    }

    public static int getIntegerValue(String key) {
        // The cast throws ClassCastException when the key holds a value that is not an Integer.
        return (Integer) MyApplication.myConfig.getVlaue(key, 0);
    }

    public static int getUserBalance() {
        return getIntegerValue("user_balance");
    }

    public static void setUserBalance(int balance) {
        MyApplication.myConfig.putValue("user_balance", balance);
    }

    /**
     * @param amount 增加的金额，分
     */
    public static void addUserBalance(Double amount) {
        // intValue drops the fraction, so 150.9 adds 150 cents; a null amount throws.
        setUserBalance(getUserBalance() + amount.intValue());
    }

    /**
     * @return 以元为单位、两位小数的余额，如12345得"123.45"
     */
    public static String getUserBalanceFormat1() {
        // No locale is given, so the decimal separator follows the device's default.
        return String.format("%.2f", getUserBalance() / 100.00);
    }
}
