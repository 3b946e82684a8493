/*
 * Base for receiver callbacks: onSyncInvoke is final and always throws
 * UnsupportedOperationException, so subclasses handle events in onInvoke and supply a fixed name.
 */
package com.soldevel.bluetooth.library.receiver.listener;

public abstract class BluetoothReceiverListener extends AbsBluetoothListener {
    /**
     * 不能再次分发
     */
    @Override
    public final void onSyncInvoke(Object... args) {
        throw new UnsupportedOperationException();
    }

    public abstract String getName();
}
