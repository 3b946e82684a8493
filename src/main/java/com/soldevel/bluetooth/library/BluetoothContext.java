package com.soldevel.bluetooth.library;

import android.content.Context;

/**
 * Holds the context the library works with. CDSDKInitializer sets it once, before CDBleClient is
 * first used.
 */
public class BluetoothContext {

    private static Context mContext;

    public static void set(Context context) {
        mContext = context;
    }

    public static Context get() {
        return mContext;
    }
}
