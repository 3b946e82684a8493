package com.unionpay;

import android.content.Context;

/**
 * Stand-in for the UnionPay payment SDK (billing, not rebuilt here). Its payment plug-in is never
 * installed, so nothing is paid: startPay answers -1, "plug-in missing", and installing it does
 * nothing.
 */
public class UPPayAssistEx {
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }

    public static void installUPPayPlugin(Context context) {
    }
}
