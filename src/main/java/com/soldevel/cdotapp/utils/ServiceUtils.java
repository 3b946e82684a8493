/*
 * Tells whether a service with the given full class name is among the running services
 * ActivityManager reports.
 */
package com.soldevel.cdotapp.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 服务状态
 */
public class ServiceUtils {

    /**
     * @param className 服务的完整类名
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE puts no cap on the list; only the class name is compared, not the
        // package.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
