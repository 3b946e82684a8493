/*
 * Builds the per-request pieces of HTTP calls. getHeader assembles the header map: an
 * Authorization value from getAuthentication, the app version, a timestamp and the app type. For
 * non-login calls it also adds the stored uuid and session id.
 */
package com.soldevel.cdotapp.common;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.utils.Base64Util;
import com.soldevel.cdotapp.utils.MD5Utils;

import java.util.LinkedHashMap;

/**
 * 公用方法
 */
public class CommonFunction {

    public static final String KAPP_NAME = "ANDROID.evcharge.example";

    private static final String KEY = "YOUR_AUTH_KEY";

    /**
     * 请求的url的公共参数
     */
    public static LinkedHashMap<String, Object> getmRequestParam() {
        // Each call returns a new, empty, insertion-ordered map, so callers can fill it without
        // affecting other requests.
        LinkedHashMap<String, Object> mRequestParam = new LinkedHashMap<>();
        return mRequestParam;
    }

    /**
     * 请求的url的header
     *
     * @param isLogin 是否是登录页面，请求的header参数是不一样的
     */
    public static LinkedHashMap<String, Object> getHeader(boolean isLogin) {
        LinkedHashMap<String, Object> header = new LinkedHashMap<>();
        header.put("Authorization", getAuthentication());
        header.put("VERSIONID", MyApplication.getCurVersion());
        // This timestamp is read separately from the one hashed in getAuthentication, so the two
        // values can differ by a few milliseconds.
        header.put("r", String.valueOf(System.currentTimeMillis()));
        header.put("appType", "APP.cdot");
        // With isLogin true, UUID and SESSIONID are omitted. Otherwise the stored values are sent,
        // or empty strings when nothing has been saved.
        if (!isLogin) {
            header.put("UUID", (String) MyApplication.getVlaue("uuid", ""));
            header.put("SESSIONID", (String) MyApplication.getVlaue("session_id", ""));
        }
        return header;
    }

    /**
     * 获取认证信息：KAPP_NAME与带时间戳的MD5 key拼接后Base64编码
     */
    public static String getAuthentication() {
        // The current time in milliseconds is part of the hashed text, so the credential changes
        // on every call and cannot be cached.
        String content = KAPP_NAME + ":" + MD5Utils.encode("evcharge" + System.currentTimeMillis() + KEY);
        return "Basic " + Base64Util.encode(content);
    }

    /**
     * 获取银联环境参数
     *
     * @return "00" 代表银联生产环境
     */
    public static String getUnionPayModel() {
        return "00";
    }


}
