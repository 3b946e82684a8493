package com.soldevel.cdotapp.utils;

/**
 * MD5摘要
 */
public class MD5Utils {

    /**
     * @return UTF-8编码后的MD5，32位小写十六进制 (the Bluetooth library's digest, which the app's
     * Authorization header and password encoding share)
     */
    public static String encode(String content) {
        return com.soldevel.bluetooth.library.utils.MD5Utils.encode(content);
    }
}
