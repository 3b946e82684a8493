package com.soldevel.bluetooth.library.receiver.listener;

/**
 * Base of the library's listeners, called with their arguments as an array: receiver listeners
 * through onInvoke, client listeners through onSyncInvoke.
 */
public abstract class AbsBluetoothListener {

    public abstract void onInvoke(Object... args);

    public abstract void onSyncInvoke(Object... args);
}
