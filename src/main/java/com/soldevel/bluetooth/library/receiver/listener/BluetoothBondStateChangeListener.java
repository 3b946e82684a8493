/*
 * Receiver-side bond state callback: onInvoke casts args[0] to a String address and args[1] to an
 * Integer state, so a shorter array or wrong types throw.
 */
package com.soldevel.bluetooth.library.receiver.listener;

/**
 * 绑定状态变化监听
 */
public abstract class BluetoothBondStateChangeListener extends BluetoothReceiverListener {
    protected abstract void onBondStateChanged(String mac, int state);

    @Override
    public void onInvoke(Object... args) {
        onBondStateChanged((String) args[0], (Integer) args[1]);
    }

    @Override
    public String getName() {
        return "BluetoothBondStateChangeListener";
    }
}
