package com.soldevel.bluetooth.library.connect.response;

import com.soldevel.bluetooth.library.model.BleGattProfile;

/**
 * Result of BluetoothClient.connect: code 0 with the discovered services, or a failure code with
 * a null profile.
 */
public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile profile);
}
