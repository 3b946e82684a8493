package com.soldevel.bluetooth.library.connect.listener;

import com.soldevel.bluetooth.library.receiver.listener.BleConnectStatusChangeListener;

/**
 * Listener registered with BluetoothClient for the connection status of one device; it receives
 * Constants.STATUS_DEVICE_CONNECTED or STATUS_DEVICE_DISCONNECTED through onInvoke(mac, status).
 */
public abstract class BleConnectStatusListener extends BleConnectStatusChangeListener {
}
