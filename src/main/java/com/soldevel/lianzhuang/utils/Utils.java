/*
 * Holds a check of whether a string is a web address.
 */
package com.soldevel.lianzhuang.utils;

import android.util.Patterns;

/**
 * 工具类
 */
public class Utils {

    /**
     * 是否为网址, e.g. "http://example.com/a?b=1"
     */
    public static boolean getUrl(String url) {
        // matches() needs the whole string to be an address, not just a part of it.
        return Patterns.WEB_URL.matcher(url).matches();
    }
}
