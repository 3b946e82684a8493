package com.soldevel.bluetooth.library.connect.response;

/**
 * onResponse tells whether notifications were enabled (code 0); onNotify then receives every
 * value the device notifies.
 */
public interface BleNotifyResponse {
    void onNotify(String mac, byte[] value);

    void onResponse(int code);
}
