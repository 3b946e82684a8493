package com.soldevel.bluetooth.library.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.soldevel.bluetooth.library.BluetoothContext;

/**
 * Bluetooth state, read through the context set with BluetoothContext.
 */
public class BluetoothUtils {

    private static BluetoothManager getBluetoothManager() {
        return (BluetoothManager) BluetoothContext.get().getSystemService(Context.BLUETOOTH_SERVICE);
    }

    /**
     * The adapter, or null on a device without Bluetooth.
     */
    public static BluetoothAdapter getBluetoothAdapter() {
        BluetoothManager manager = getBluetoothManager();
        return manager != null ? manager.getAdapter() : null;
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * The GATT connection state of the device, one of BluetoothProfile.STATE_*.
     */
    public static int getConnectStatus(String mac) {
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null) {
            return BluetoothProfile.STATE_DISCONNECTED;
        }
        return getBluetoothManager().getConnectionState(adapter.getRemoteDevice(mac), BluetoothProfile.GATT);
    }
}
