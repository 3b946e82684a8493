/*
 * Logs to android.util.Log under the shared tag only while the static debug flag is true. Because
 * debug starts false, nothing is logged until a caller sets it.
 */
package com.soldevel.cdotapp.utils;

import android.util.Log;

public class L {
    public static boolean debug;

    /**
     * Public and mutable, so changing it retags every later message.
     */
    public static String tag = "cdot";

    public static void v(String msg) {
        if (debug) {
            Log.v(tag, msg);
        }
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void i(String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }

    public static void w(String msg) {
        if (debug) {
            Log.w(tag, msg);
        }
    }

    public static void e(String msg) {
        if (debug) {
            Log.e(tag, msg);
        }
    }

}
