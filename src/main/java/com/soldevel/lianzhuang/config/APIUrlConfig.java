package com.soldevel.lianzhuang.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.soldevel.lianzhuang.SoldeVelApplication;

/**
 * 接口地址配置
 */
public class APIUrlConfig {

    /**
     * Host of the /api/v1 calls, without a trailing "/". As in the main program's developer mode,
     * a URL stored under developer_model_url in the account_config preferences (with or without the
     * trailing "/" of the main program's URLs) takes the place of the fixed host while
     * open_developer_model is true there.
     */
    public static String GetBaseUrl() {
        SharedPreferences setting = SoldeVelApplication.getAppContext().getSharedPreferences("account_config", Context.MODE_PRIVATE);
        String developUrl = setting.getString("developer_model_url", "");
        if (setting.getBoolean("open_developer_model", false) && !TextUtils.isEmpty(developUrl)) {
            return developUrl.endsWith("/") ? developUrl.substring(0, developUrl.length() - 1) : developUrl;
        }
        return "https://app.evcharge.example:2443";
    }

    // 关于我们
    public static String GetAboutUsUrl() {
        return GetBaseUrl() + "/about/about.html";
    }
}
