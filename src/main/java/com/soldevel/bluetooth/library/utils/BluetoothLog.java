/*
 * Logs errors under one tag; String.valueOf turns a null message into the text "null".
 */
package com.soldevel.bluetooth.library.utils;

import android.util.Log;

/**
 * The library's log.
 */
public class BluetoothLog {

    private static final String TAG = "bluetooth";

    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
