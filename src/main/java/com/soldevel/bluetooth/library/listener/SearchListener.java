package com.soldevel.bluetooth.library.listener;

import android.bluetooth.BluetoothDevice;

/**
 * Callbacks of CDBleClient.search, on the main thread.
 */
public interface SearchListener {
    void onStart();

    void onFounded(BluetoothDevice device);

    void onStop();
}
