/*
 * Adapts positional arguments into a typed connection status callback: onInvoke expects a String
 * address at args[0] and an Integer status at args[1], which is unboxed for the callback.
 */
package com.soldevel.bluetooth.library.receiver.listener;

/**
 * 蓝牙连接状态监听
 */
public abstract class BleConnectStatusChangeListener extends BluetoothReceiverListener {
    protected abstract void onConnectStatusChanged(String mac, int status);

    @Override
    public void onInvoke(Object... args) {
        onConnectStatusChanged((String) args[0], (Integer) args[1]);
    }

    @Override
    public String getName() {
        return "BleConnectStatusChangeListener";
    }
}
