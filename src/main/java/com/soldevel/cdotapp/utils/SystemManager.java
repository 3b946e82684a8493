/*
 * Makes a file readable by all users and its parent directory passable for them, ignoring whether
 * either change took effect.
 */
package com.soldevel.cdotapp.utils;

import java.io.File;

/**
 * 文件权限
 */
public class SystemManager {

    /**
     * 让下载的安装包对其他应用(安装程序)可读
     */
    public static void setPermission(String path) {
        File file = new File(path);
        file.setReadable(true, false);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.setExecutable(true, false);
        }
    }
}
