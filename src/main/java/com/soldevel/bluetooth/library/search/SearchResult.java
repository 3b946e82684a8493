package com.soldevel.bluetooth.library.search;

import android.bluetooth.BluetoothDevice;

/**
 * A device found by a search.
 */
public class SearchResult {

    public BluetoothDevice device;

    public SearchResult(BluetoothDevice device) {
        this.device = device;
    }
}
