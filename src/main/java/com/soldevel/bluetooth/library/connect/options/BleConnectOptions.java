package com.soldevel.bluetooth.library.connect.options;

/**
 * Options of BluetoothClient.connect; the defaults are the only ones used.
 */
public class BleConnectOptions {

    private BleConnectOptions() {
    }

    public static class Builder {

        public BleConnectOptions build() {
            return new BleConnectOptions();
        }
    }
}
