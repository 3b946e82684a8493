package com.soldevel.bluetooth.library.listener;

/**
 * Callbacks of a CDBleClient command: onResponse gets CDBleClient.REQUEST_SUCCESS or
 * REQUEST_FAILED for the write, onReceive the parsed reply of the device.
 */
public interface WriteListener<T> {
    void onReceive(T response);

    void onResponse(int code);
}
