/*
 * Handles the notification_clicked broadcast: it cancels the notification whose id arrives in the
 * type extra, then opens the installer through ApkUtils.install if MyApplication.apkFilePath names
 * an existing file.
 */
package com.soldevel.cdotapp.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.utils.ApkUtils;

import java.io.File;

/**
 * 点击新版本下载通知：关闭该通知(extra "type"为通知id)，已下载完成的安装包则打开安装
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action returns before notifications are touched.
        if (!"notification_clicked".equals(intent.getAction())) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Falls back to id 0 when the extra is missing.
            manager.cancel(intent.getIntExtra("type", 0));
        }
        // A tap before any apk path is set, or after the file is gone, only dismisses the
        // notification.
        if (!TextUtils.isEmpty(MyApplication.apkFilePath) && new File(MyApplication.apkFilePath).exists()) {
            ApkUtils.install(context, MyApplication.apkFilePath);
        }
    }
}
