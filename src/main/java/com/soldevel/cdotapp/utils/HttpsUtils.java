/*
 * Builds an encoded login string. It takes the Base64 of the username, a colon, the MD5 of prefix,
 * timestamp and key, and the password appended after that hash, then prepends six random
 * characters.
 */
package com.soldevel.cdotapp.utils;

public class HttpsUtils {

    private static final String key = "YOUR_SECRET_KEY";
    private static final String prefix = "cdot";

    /**
     * @param username 用户名
     * @param password 密码
     * @param theTime  时间戳(可为空)
     * @return Base64(用户名:md5串+密码)
     * 返回值前面拼接6位随机字符串
     */
    public static String getEncryptedPassword(String username, String password, String theTime) {
        String timestamp;
        // A null theTime falls back to the current epoch milliseconds, so two calls give the same
        // hash part only when the caller passes the same timestamp.
        if (theTime == null)
            timestamp = String.valueOf(System.currentTimeMillis());
        else
            timestamp = theTime;
        String encoded = Base64Util.encode(username + ":" + MD5Utils.encode(prefix + timestamp + key) + password);
        return new RandomStringGenerator(6).nextString() + encoded;
    }
}
