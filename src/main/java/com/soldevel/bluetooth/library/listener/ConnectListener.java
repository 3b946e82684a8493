package com.soldevel.bluetooth.library.listener;

/**
 * Callbacks of CDBleClient.connect: onResponse gets CDBleClient.REQUEST_SUCCESS or
 * REQUEST_FAILED, onStatusChange gets CDBleClient.STATUS_CONNECTED or STATUS_DISCONNECTED.
 */
public interface ConnectListener {
    void onResponse(int responseCode);

    void onStatusChange(int status);
}
