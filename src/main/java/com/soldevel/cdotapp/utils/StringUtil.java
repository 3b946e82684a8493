/*
 * Masks part of a string with asterisks.
 */
package com.soldevel.cdotapp.utils;

/**
 * 字符串处理
 */
public class StringUtil {

    /**
     * 将[start, end)位置的字符换成"*"，如getStar("13812345678", 3, 7)得"138****5678"
     */
    public static String getStar(String s, int start, int end) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s);
        // An end past the string is cut to its length, a start at or past end changes nothing, and
        // a negative start throws.
        for (int i = start; i < Math.min(end, s.length()); i++) {
            sb.setCharAt(i, '*');
        }
        return sb.toString();
    }
}
