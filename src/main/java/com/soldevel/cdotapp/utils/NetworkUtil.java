/*
 * Reports whether Wi-Fi or mobile data is in the CONNECTED state. Wi-Fi is checked first, and
 * mobile is queried only when Wi-Fi is not connected; no other network type is checked, so a
 * device on neither returns false.
 */
package com.soldevel.cdotapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A missing NetworkInfo leaves the state null, which never equals CONNECTED, so that
        // network type counts as disconnected.
        NetworkInfo.State wifi = null;
        if (wifiInfo != null) {
            wifi = wifiInfo.getState();
        }
        if (NetworkInfo.State.CONNECTED == wifi) {
            return true;
        } else {
            NetworkInfo gprsInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State gprs = null;
            if (gprsInfo != null) {
                gprs = gprsInfo.getState();
            }
            if (NetworkInfo.State.CONNECTED == gprs) {
                return true;
            } else {
                return false;
            }
        }
    }
}
