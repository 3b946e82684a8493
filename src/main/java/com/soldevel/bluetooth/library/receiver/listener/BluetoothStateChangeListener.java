/*
 * Receiver callback for Bluetooth state changes: onInvoke reads the current state from args[0] and
 * the previous state from args[1], casting both to Integer.
 */
package com.soldevel.bluetooth.library.receiver.listener;

/**
 * 蓝牙状态变化监听
 */
public abstract class BluetoothStateChangeListener extends BluetoothReceiverListener {
    protected abstract void onBluetoothStateChanged(int currentState, int preState);

    @Override
    public void onInvoke(Object... args) {
        onBluetoothStateChanged((Integer) args[0], (Integer) args[1]);
    }

    @Override
    public String getName() {
        return "BluetoothStateChangeListener";
    }
}
