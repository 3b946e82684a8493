/*
 * Version and installer helpers: getCurVersion reads the local versionName, isNewer compares
 * dotted version strings numerically part by part, hasNewVersion puts the two together, and
 * install opens the system package installer, using a FileProvider URI on Android 7.0 and later.
 */
package com.soldevel.cdotapp.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.soldevel.cdotapp.MyApplication;

import java.io.File;

/**
 * 应用版本与安装包
 */
public class ApkUtils {

    /**
     * @return 本机的versionName，取不到时为""
     */
    public static String getCurVersion(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Returns "" instead of null so isNewer can call trim and split on it.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackageName() {
        return MyApplication.getContext().getPackageName();
    }

    public static boolean hasNewVersion(Context context, String serverVersion) {
        return isNewer(serverVersion, getCurVersion(context));
    }

    /**
     * 逐段比较版本号，如"1.0.10"比"1.0.9"新
     */
    public static boolean isNewer(String serverVersion, String localVersion) {
        // The dot is regex-escaped because split takes a regular expression and a bare "." would
        // match every character.
        String[] server = serverVersion.trim().split("\\.");
        String[] local = localVersion.trim().split("\\.");
        // Missing parts count as 0, so "1.2" equals "1.2.0"; for "1.0.10" against "1.0.9", the
        // parts 1 and 0 match and then 10 > 9 returns true.
        for (int i = 0; i < Math.max(server.length, local.length); i++) {
            int s = i < server.length ? parse(server[i]) : 0;
            int l = i < local.length ? parse(local[i]) : 0;
            if (s != l) {
                return s > l;
            }
        }
        // Equal versions are not newer.
        return false;
    }

    /**
     * Non-numeric or empty parts count as 0, so "1.0.beta" equals "1.0", and an empty local
     * version loses to any server version with a nonzero part.
     */
    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 打开系统安装界面安装apk；7.0以上通过FileProvider授权
     */
    public static void install(Context context, String apkPath) {
        File apk = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because callers such as a BroadcastReceiver pass a non-Activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            // Lets the installer read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        // The apk MIME type routes the intent to the system package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
