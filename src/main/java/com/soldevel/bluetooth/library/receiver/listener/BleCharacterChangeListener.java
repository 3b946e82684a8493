/*
 * Adapts a positional argument array into a typed callback for characteristic data changes:
 * onInvoke casts args[0] to args[3] to the device address, service UUID, characteristic UUID and
 * value bytes.
 */
package com.soldevel.bluetooth.library.receiver.listener;

import java.util.UUID;

/**
 * 蓝牙通道数据变化监听
 */
public abstract class BleCharacterChangeListener extends BluetoothReceiverListener {
    protected abstract void onCharacterChanged(String mac, UUID serviceUUID, UUID characterUUID, byte[] value);

    @Override
    public void onInvoke(Object... args) {
        onCharacterChanged((String) args[0], (UUID) args[1], (UUID) args[2], (byte[]) args[3]);
    }

    @Override
    public String getName() {
        return "BleCharacterChangeListener";
    }
}
