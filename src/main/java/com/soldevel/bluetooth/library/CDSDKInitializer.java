/*
 * Prepares the SDK before CDBleClient is used: it sets the debug flag and the application context,
 * and loads the encoded UUID names and the private key from the app's manifest meta-data.
 */
package com.soldevel.bluetooth.library;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.soldevel.bluetooth.library.common.Constants;
import com.soldevel.bluetooth.library.utils.MD5Utils;

public class CDSDKInitializer {

    public static void initialize(Context context, boolean debug) {
        Constants.DEBUG = debug;
        BluetoothContext.set(context);
        readMetaDataFromApplication(context);
    }

    /**
     * Any exception, such as missing meta-data, is swallowed. The fields already assigned keep
     * their new values, and the rest keep their defaults.
     */
    private static void readMetaDataFromApplication(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Constants.packageName = context.getPackageName();
            CDBleConfig.service = MD5Utils.encode(info.metaData.getString("service"));
            CDBleConfig.descriptor = MD5Utils.encode(info.metaData.getString("descriptor"));
            CDBleConfig.characteristic = MD5Utils.encode(info.metaData.getString("characteristic"));
            Constants.privateKey = info.metaData.getString("privateKey");
        } catch (Exception ignored) {

        }
    }
}
