package com.soldevel.bluetooth.library.connect.response;

/**
 * Result of BluetoothClient.requestMtu: code 0 with the MTU in use, or a failure code.
 */
public interface BleMtuResponse {
    void onResponse(int code, Integer mtu);
}
