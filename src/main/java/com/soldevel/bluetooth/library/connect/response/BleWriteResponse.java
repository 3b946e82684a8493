package com.soldevel.bluetooth.library.connect.response;

/**
 * Result of BluetoothClient.writeNoRsp: code 0 once every byte has been written.
 */
public interface BleWriteResponse {
    void onResponse(int code);
}
