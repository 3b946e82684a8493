/*
 * Base for client callbacks: onInvoke is final and always throws UnsupportedOperationException, so
 * subclasses handle events in onSyncInvoke.
 */
package com.soldevel.bluetooth.library.receiver.listener;

public abstract class BluetoothClientListener extends AbsBluetoothListener {

    /**
     * 不能再次分发
     */
    @Override
    public final void onInvoke(Object... args) {
        throw new UnsupportedOperationException();
    }
}
