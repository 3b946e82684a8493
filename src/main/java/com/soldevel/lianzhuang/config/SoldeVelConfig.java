/*
 * Keeps per-user values in a private preferences file named user_<id>_config, so each user id has
 * its own values, and works out the folder downloads go to. Each setter writes at once with
 * commit, which blocks until the value is stored. Each getter returns "" while its key was never
 * set.
 */
package com.soldevel.lianzhuang.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.soldevel.lianzhuang.SoldeVelApplication;

import java.io.File;

/**
 * 按用户区分的本地配置: one preferences file per user id, and the folder downloads go to.
 */
public class SoldeVelConfig {

    // Download folder, ending in a separator
    public String mDirRootPath;
    private SharedPreferences setting;

    public SoldeVelConfig(int userId) {
        Context context = SoldeVelApplication.getAppContext();
        // Two instances made for the same id read and write the same file.
        setting = context.getSharedPreferences("user_" + userId + "_config", Context.MODE_PRIVATE);
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is not available, and the app's
        // internal files folder is used then.
        mDirRootPath = ((dir != null) ? dir : context.getFilesDir()).getPath() + File.separator;
    }

    // 当前用户占用的设备编号
    public String getUserDeviceNumber() {
        return setting.getString("device_number", "");
    }

    public void setUserDeviceNumber(String deviceNumber) {
        setting.edit().putString("device_number", deviceNumber).commit();
    }

    // 搜索历史, comma-joined
    public String getUserSearchHistory() {
        return setting.getString("search_history", "");
    }

    public void setUserSearchHistory(String searchHistory) {
        // The string is stored as given; joining and splitting the entries is up to the caller.
        setting.edit().putString("search_history", searchHistory).commit();
    }

    public String getUserAvatar() {
        return setting.getString("avatar", "");
    }

    public void setUserAvatar(String avatar) {
        setting.edit().putString("avatar", avatar).commit();
    }

    public String getUserName() {
        return setting.getString("user_name", "");
    }

    public void setUserName(String userName) {
        setting.edit().putString("user_name", userName).commit();
    }

    // 个性签名
    public String getSingture() {
        return setting.getString("singture", "");
    }

    public void setSingture(String singture) {
        setting.edit().putString("singture", singture).commit();
    }
}
