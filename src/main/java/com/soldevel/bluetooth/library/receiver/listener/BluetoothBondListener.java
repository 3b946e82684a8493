/*
 * Client-side bond callback: onSyncInvoke casts args[0] to the address and args[1] to an Integer
 * bond state before calling onBondStateChanged.
 */
package com.soldevel.bluetooth.library.receiver.listener;

/**
 * 配对绑定连接监听 客户端回调
 */
public abstract class BluetoothBondListener extends BluetoothClientListener {
    public abstract void onBondStateChanged(String mac, int bondState);

    @Override
    public void onSyncInvoke(Object... args) {
        onBondStateChanged((String) args[0], (Integer) args[1]);
    }
}
